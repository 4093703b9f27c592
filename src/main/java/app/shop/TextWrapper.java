/*
 * Base for text sources that wrap another source; by default getText forwards to the wrapped one.
 */
package app.shop;

public abstract class TextWrapper
  implements TextSource
{
  protected String label;
  protected TextSource source;

  public TextWrapper(TextSource paramTextSource)
  {
    source = paramTextSource;
  }

  public CharSequence getText()
  {
    return source.getText();
  }
}
