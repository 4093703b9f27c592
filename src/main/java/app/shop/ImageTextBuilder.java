/*
 * Appends an image after the wrapped source's text. A single space carries an ImageSpan, so the
 * drawable is drawn in its place, aligned to the text baseline. TextUtils.concat joins the two
 * parts and keeps their spans.
 */
package app.shop;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

public final class ImageTextBuilder extends TextWrapper {

    private Drawable drawable;

    public ImageTextBuilder(Drawable drawable, TextSource source) {
        super(source);
        this.drawable = drawable;
    }

    @Override
    public final CharSequence getText() {
        SpannableStringBuilder iconPlaceholder = new SpannableStringBuilder(" ");

        iconPlaceholder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0,
                iconPlaceholder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return TextUtils.concat(source.getText(), iconPlaceholder);
    }

}
