package app.shop;

public final class ECouponHelper {
}
