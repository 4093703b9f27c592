/*
 * Declares three image size constants, named b, s and l.
 */
package app.shop;

public enum ImageSize {
	b, s, l,
}
