/*
 * Four view modes as bare constants with no fields or behavior.
 */
package app.shop;

public enum ViewMode {
	c,
	n,
	h,
	l;

}
