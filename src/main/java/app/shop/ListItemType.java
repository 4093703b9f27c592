/*
 * Names three kinds of list entries: shop, category and sale page.
 */
package app.shop;

public enum ListItemType {
    Shop,
    Category,
    SalePage
}
