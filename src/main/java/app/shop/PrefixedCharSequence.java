/*
 * Wraps another TextWrapper and returns its text with a fixed label in front, e.g. label "Price: "
 * and text "100" give "Price: 100".
 */
package app.shop;

import android.text.SpannableString;
import android.text.TextUtils;

public final class PrefixedCharSequence extends TextWrapper {

    public PrefixedCharSequence(String label, TextWrapper text) {
        super(text);

        this.label = label;
    }

    public final CharSequence getText() {
        SpannableString keySpan = new SpannableString(this.label);

        // The wrapped text is read anew on each call, and TextUtils.concat keeps its spans.
        return TextUtils.concat(keySpan, this.source.getText());
    }
}
