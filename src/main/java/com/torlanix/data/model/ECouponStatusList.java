/*
 * Wraps a list of ECouponMemberECouponStatusList entries and copies it through a Parcel as a typed
 * list. Each entry writes and reads its own fields, including any nested gift summary.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ECouponStatusList implements Parcelable {
	public ArrayList<ECouponMemberECouponStatusList> MemberECouponStatusList;

    public ECouponStatusList() {
    }

    private ECouponStatusList(Parcel in) {
        // A null list written here comes back as null, and an empty list comes back as an empty
        // ArrayList.
        this.MemberECouponStatusList = in.createTypedArrayList(ECouponMemberECouponStatusList.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.MemberECouponStatusList);
    }

    public static final Parcelable.Creator<ECouponStatusList> CREATOR = new Parcelable.Creator<ECouponStatusList>() {
        public ECouponStatusList createFromParcel(Parcel in) {
            return new ECouponStatusList(in);
        }

        public ECouponStatusList[] newArray(int size) {
            return new ECouponStatusList[size];
        }
    };

}
