/*
 * Names the kinds of home menu entry, one constant for each entry.
 */
package app.shop;

public enum HomeMenuType {
    AllAct,
    ShopAct,
    MallAct,
    TraceListNewest,
    TraceListPriceReduction,
    CustomerService,
    TradesOrderDetail,
    Invoice,
    MyECoupon,
    ECoupon,
    EcouponList,
    SmartWiFi
}
