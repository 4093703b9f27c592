package app.shop;

/**
 * a Interface holds text source.
 */
public interface TextSource {
	
	/**
	 * @return text source
	 */
	CharSequence getText();
}
