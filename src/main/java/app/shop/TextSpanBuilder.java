/*
 * Builds text from another source with a fixed label added after it.
 */
package app.shop;

import android.text.SpannableString;
import android.text.TextUtils;

public final class TextSpanBuilder extends TextWrapper {
    
    public TextSpanBuilder(String cs, TextSource textSource) {
        super(textSource);
        // label is a field inherited from TextWrapper.
        this.label = cs;
    }

    @Override
    public final CharSequence getText() {
	SpannableString spannableString = new SpannableString(this.label);
	CharSequence localCharSequence = source.getText();
	// Source text comes first and the label second; concat keeps any spans the source text
	// carries.
	return TextUtils.concat(new CharSequence[] { localCharSequence, spannableString });
    }
}
