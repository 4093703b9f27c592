/*
 * Compiles a pattern once so callers can make matchers for many inputs; an invalid pattern throws
 * at construction.
 */
package app.shop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexMatcher {
	public RegexMatcher(final String pattern) {
		p = Pattern.compile(pattern);
	}

	public final Matcher matcher(final String input) {
		return p.matcher(input);
	}

	public final Pattern getPattern() {
		return p;
	}

	private Pattern p;
}
