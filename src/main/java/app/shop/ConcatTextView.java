/*
 * Presents two text sources as one: each getText call returns the head's text followed by the
 * wrapped source's text, and TextUtils.concat keeps any spans either part carries.
 */
package app.shop;

import android.text.TextUtils;

public final class ConcatTextView extends TextWrapper
{
  private TextSource head;

  public ConcatTextView(TextSource arg1, TextSource arg2)
  {
    super(arg2);
    head = arg1;
  }

  public final CharSequence getText()
  {
    return TextUtils.concat(new CharSequence[] { head.getText(), source.getText() });
  }
}
