/*
 * Pairs one coupon with its shop for a feed entry and parcels the pair by delegating to each
 * element's own parcel code. The coupon's data goes first, then the shop's, then this object's
 * base-class state. The constructor reads these three blocks back in the same order.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Json format
 * "feed":[
 *     {
 *     "id":"34",
 *     "publish_id":"40",
 *     "type":"coupon",
 *     "status":"1",
 *     "start_date":"2013-04-19 10:56:39",
 *     "end_date":"2013-04-21 10:56:41",
 *     "coupon":{},
 *     "shop":{}
 *     },
 *     {},
 * ]
 */
public final class PhpCouponItem extends AbstractBaseModel implements Parcelable {

    public PhpCouponItem() {
        super();
    }

    /**
     * The no-arg constructor leaves coupon and shop null, and only this path fills both.
     */
    private PhpCouponItem(Parcel in) {
	super();
        // The nested elements are read inline with no marker, so coupon must come before shop to
        // match writeToParcel.
        coupon = PhpCouponElement.CREATOR.createFromParcel(in);
        shop = PhpCouponShopElement.CREATOR.createFromParcel(in);
        super.baseParcelIn(in);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Both coupon and shop must be set before writing, because a null field throws
        // NullPointerException here.
        coupon.writeToParcel(dest, flags);
        shop.writeToParcel(dest, flags);
        super.writeToParcel(dest, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpCouponItem> CREATOR = new Creator<PhpCouponItem>() {
        public PhpCouponItem createFromParcel(Parcel in) {
            return new PhpCouponItem(in);
        }

        public PhpCouponItem[] newArray(int size) {
            return new PhpCouponItem[size];
        }
    };

    public PhpCouponElement coupon;
    public PhpCouponShopElement shop;

    public final PhpCouponShopElement getShop(){
        return shop;
    }
}
