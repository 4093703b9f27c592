/*
 * Two shop kinds, Mall and Shop; ordinals follow declaration order.
 */
package app.shop;

public enum ShopType {
    Mall, Shop;
}
