/*
 * Carries the identifiers and quantity for one cart line update as plain public int fields.
 */
package com.torlanix.data.model.apiparams;

public class ShoppingCartUpdateQtyValue {

    public int ShopId;
    public int SalePageId;
    public int SaleProductSKUId;
    public int SalePageGroupSeq;
    public int Qty;
}
