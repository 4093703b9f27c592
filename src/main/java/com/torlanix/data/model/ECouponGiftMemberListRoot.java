/*
 * Wraps one optional ECouponGiftMemberList, which Gson fills from the JSON key
 * ECouponGiftMemberList, and parcels it behind a presence byte.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ECouponGiftMemberListRoot implements Parcelable {

    public static final Parcelable.Creator<ECouponGiftMemberListRoot> CREATOR = new Parcelable.Creator<ECouponGiftMemberListRoot>() {
        public ECouponGiftMemberListRoot createFromParcel(Parcel source) {
            return new ECouponGiftMemberListRoot(source);
        }

        public ECouponGiftMemberListRoot[] newArray(int size) {
            return new ECouponGiftMemberListRoot[size];
        }
    };
    @SerializedName("ECouponGiftMemberList")
    public ECouponGiftMemberList ECouponGiftMemberList_2;

    public ECouponGiftMemberListRoot() {
    }

    private ECouponGiftMemberListRoot(Parcel in) {
        // Any nonzero byte means a nested object follows; on zero the field is left null.
        if (in.readByte() != 0) {
            this.ECouponGiftMemberList_2 = ECouponGiftMemberList.CREATOR.createFromParcel(in);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        if (this.ECouponGiftMemberList_2 != null) {
            dest.writeByte((byte) 1);
            // The nested object writes its fields inline with no class name, which is why the
            // reader calls ECouponGiftMemberList.CREATOR directly instead of a generic
            // readParcelable.
            this.ECouponGiftMemberList_2.writeToParcel(dest, flags);
        } else {
            dest.writeByte((byte) 0);
        }
    }
}
