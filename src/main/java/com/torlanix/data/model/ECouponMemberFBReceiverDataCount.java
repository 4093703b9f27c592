/*
 * Wraps a single long count and copies it through a Parcel as one long value. Since it is the only
 * field, the constructor and writeToParcel each touch exactly one slot.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ECouponMemberFBReceiverDataCount implements Parcelable {
    public long FBReceiverDataCount;

    public ECouponMemberFBReceiverDataCount() {
    }

    private ECouponMemberFBReceiverDataCount(Parcel in) {
        // Must stay readLong to match writeLong, or the value is misread.
        this.FBReceiverDataCount = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.FBReceiverDataCount);
    }

    public static final Parcelable.Creator<ECouponMemberFBReceiverDataCount> CREATOR = new Parcelable.Creator<ECouponMemberFBReceiverDataCount>() {
        public ECouponMemberFBReceiverDataCount createFromParcel(Parcel in) {
            return new ECouponMemberFBReceiverDataCount(in);
        }

        public ECouponMemberFBReceiverDataCount[] newArray(int size) {
            return new ECouponMemberFBReceiverDataCount[size];
        }
    };

}
