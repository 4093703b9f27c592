/*
 * Wraps another text source and returns its text with one AbsoluteSizeSpan covering the whole
 * string; the size is in density-independent pixels because the span's second argument is true.
 */
package app.shop;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public final class AbsoluteSizeSpanText extends TextWrapper {

    private int textSize;

    public AbsoluteSizeSpanText(TextSource source, int textSize) {
        super(source);
        this.textSize = textSize;
    }

    @Override
    public final CharSequence getText() {
        SpannableString spannableString = new SpannableString(source.getText());
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
