/*
 * Holds a single mutable boolean flag, which starts out false.
 */
package app.shop;

final class FlagHolder {

	boolean enabled = false;
}
