/*
 * Wraps a list of ECouponCouponInfo items and copies it through a Parcel as a typed list, with
 * ECouponCouponInfo.CREATOR rebuilding each element.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ECouponMemberList implements Parcelable {
	public ArrayList<ECouponCouponInfo> ECouponList;

    public ECouponMemberList() {
    }

    private ECouponMemberList(Parcel in) {
        // A null list written by writeTypedList comes back as null here, and an empty list comes
        // back as a new empty ArrayList.
        this.ECouponList = in.createTypedArrayList(ECouponCouponInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.ECouponList);
    }

    public static final Parcelable.Creator<ECouponMemberList> CREATOR = new Parcelable.Creator<ECouponMemberList>() {
        public ECouponMemberList createFromParcel(Parcel in) {
            return new ECouponMemberList(in);
        }

        public ECouponMemberList[] newArray(int size) {
            return new ECouponMemberList[size];
        }
    };

}
