/*
 * Wraps a return code and an optional ECouponDetail and copies both through a Parcel. The Gson
 * annotation lets the JSON key "ECouponDetail" fill the field ECouponDetail_2.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ECouponIncludeDetail implements Parcelable {
    public String ReturnCode;
    @SerializedName("ECouponDetail")
    public ECouponDetail ECouponDetail_2;

    public ECouponIncludeDetail() {
    }

    private ECouponIncludeDetail(Parcel in) {
        this.ReturnCode = in.readString();
        // A nonzero marker byte means a detail follows in the stream. Zero leaves the field null,
        // so a null detail round-trips as null.
        if (in.readByte() != 0) {
            this.ECouponDetail_2 = ECouponDetail.CREATOR.createFromParcel(in);
        }

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        // The marker is written first so the reader knows whether to parse a nested detail.
        dest.writeByte((byte) (ECouponDetail_2 != null ? 1 : 0));
        if (ECouponDetail_2 != null) {
            ECouponDetail_2.writeToParcel(dest, flags);
        }
    }

    public static final Parcelable.Creator<ECouponIncludeDetail> CREATOR = new Parcelable.Creator<ECouponIncludeDetail>() {
        public ECouponIncludeDetail createFromParcel(Parcel in) {
            return new ECouponIncludeDetail(in);
        }

        public ECouponIncludeDetail[] newArray(int size) {
            return new ECouponIncludeDetail[size];
        }
    };

}
