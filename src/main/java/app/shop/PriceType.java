/*
 * Enumerates three price kinds, Fixed, Free and OverPrice, in that declaration order.
 */
package app.shop;

public enum PriceType {
    Fixed, Free, OverPrice
}
