/*
 * Declares an empty final class with no fields or methods.
 */
package app.shop;

public final class UnusedPlaceholder {

}
