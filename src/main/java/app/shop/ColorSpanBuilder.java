/*
 * Wraps another text source and colors all of its text with one foreground color, making a new
 * spannable each time the text is read.
 */
package app.shop;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public final class ColorSpanBuilder extends TextWrapper {
    private int color;

    public ColorSpanBuilder(TextSource textSource, int color) {
        super(textSource);
        
        this.color = color;
    }

    @Override
    public final CharSequence getText() {
	CharSequence localCharSequence = source.getText();
	SpannableString spannableString = new SpannableString(localCharSequence);
	// The span runs from 0 to the full length, so it covers the whole source text, and an empty
	// source gets a zero-length span.
	spannableString.setSpan(new ForegroundColorSpan(this.color), 0,
		spannableString.length(), 33);
	return spannableString;
    }
}
