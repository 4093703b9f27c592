/*
 * Pairs a return code string with a list of ECouponShopECoupon groups and copies both through a
 * Parcel, so a nested tree of shops and their coupons travels as one Parcelable.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ECouponShopECouponList implements Parcelable {
    public String ReturnCode;
    public ArrayList<ECouponShopECoupon> ShopECouponList;

    public ECouponShopECouponList() {
    }

    private ECouponShopECouponList(Parcel in) {
        this.ReturnCode = in.readString();
        // Each ECouponShopECoupon element is rebuilt by its own CREATOR, which in turn rebuilds
        // its ECouponDetail list. A null list stays null.
        this.ShopECouponList = in.createTypedArrayList(ECouponShopECoupon.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        dest.writeTypedList(this.ShopECouponList);
    }

    public static final Parcelable.Creator<ECouponShopECouponList> CREATOR = new Parcelable.Creator<ECouponShopECouponList>() {
        public ECouponShopECouponList createFromParcel(Parcel in) {
            return new ECouponShopECouponList(in);
        }

        public ECouponShopECouponList[] newArray(int size) {
            return new ECouponShopECouponList[size];
        }
    };

}
