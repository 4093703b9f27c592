/*
 * Groups one shop's id and name with its list of coupon details and parcels all three. Each detail
 * is nested through ECouponCouponDetail's own writeToParcel and CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ECouponCouponInfo implements Parcelable {

    public static final Parcelable.Creator<ECouponCouponInfo> CREATOR = new Parcelable.Creator<ECouponCouponInfo>() {
        public ECouponCouponInfo createFromParcel(Parcel source) {
            return new ECouponCouponInfo(source);
        }

        public ECouponCouponInfo[] newArray(int size) {
            return new ECouponCouponInfo[size];
        }
    };
    public int ShopId;
    public String ShopName;
    /**
     * May be null; writeTypedList then writes a negative count and createTypedArrayList returns
     * null, so null survives the round trip rather than becoming an empty list.
     */
    public ArrayList<ECouponCouponDetail> ECouponList;

    public ECouponCouponInfo() {
    }

    private ECouponCouponInfo(Parcel in) {
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        this.ECouponList = in.createTypedArrayList(ECouponCouponDetail.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeTypedList(this.ECouponList);
    }
}
