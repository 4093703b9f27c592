/*
 * Sort choices as bare constants with no fields or behavior.
 */
package app.shop;

public enum SortType {
    c,
    newest,
    priceHtoL,
    priceLtoH,
}
