/*
 * Wraps another TextWrapper and returns its text with a bold style span over the whole string.
 */
package app.shop;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public final class BoldSpannableDecorator extends TextWrapper {
    public BoldSpannableDecorator(TextWrapper originText) {
        super(originText);
    }

    @Override
    public final CharSequence getText() {
        // The wrapped text is read anew on each call, and spans it already carries are copied
        // along.
        Spannable spannable = new SpannableString(this.source.getText());
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
