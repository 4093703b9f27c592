/*
 * Groups a shop's number and name with a list of ECouponDetail entries and copies all three
 * through a Parcel: an int, then a string, then a typed list rebuilt through
 * ECouponDetail.CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ECouponShopECoupon implements Parcelable {
	public int ShopId;
	public String ShopName;
	public ArrayList<ECouponDetail> ECouponList;

    public ECouponShopECoupon() {
    }

    private ECouponShopECoupon(Parcel in) {
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        // The list is read last because writeToParcel writes it last. A null list written by
        // writeTypedList is read back as null rather than as an empty list.
        this.ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR);

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeTypedList(this.ECouponList);
    }

    public static final Parcelable.Creator<ECouponShopECoupon> CREATOR = new Parcelable.Creator<ECouponShopECoupon>() {
        public ECouponShopECoupon createFromParcel(Parcel in) {
            return new ECouponShopECoupon(in);
        }

        public ECouponShopECoupon[] newArray(int size) {
            return new ECouponShopECoupon[size];
        }
    };

}
