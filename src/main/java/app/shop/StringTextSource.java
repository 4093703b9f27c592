package app.shop;

/**
 * Simple TextSource to holds a String source.
 */
public final class StringTextSource implements TextSource {
	/**the string source*/
    private String text;

    /**
     * @param text text string
     */
    public StringTextSource(String text) {
        this.text = text;
    }

    /**
     * @return the string source
     */
    @Override
    public CharSequence getText() {
        // Returns the string given to the constructor, or null if none was given.
        return this.text;
    }
}
