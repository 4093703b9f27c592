/*
 * Lists the kinds of notification the app tells apart, one constant per kind.
 */
package app.shop;

/**
 * All the notification-able types.
 */
public enum NotificationType {
    Activity,
    Shipping,
    ShippingArrived,
    ReturnGoodsFinish,
    RefundFinish,
    CustomerService,
    TraceList,
    TradesOrder,
    ECoupon
}
