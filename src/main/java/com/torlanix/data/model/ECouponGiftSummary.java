/*
 * Holds four integer counters and moves them through an Android Parcel, writing and reading them
 * as four ints in one fixed order, so a copy built from the Parcel matches the original field by
 * field.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ECouponGiftSummary implements Parcelable {
    public int SendCount;
    public int ReceiveCount;
    public int FeedbackCount;
    public int TotalDiscountPrice;

    public ECouponGiftSummary() {
    }

    /**
     * Reads in the same order that writeToParcel writes: SendCount, ReceiveCount, FeedbackCount,
     * TotalDiscountPrice. Swapping any two lines silently mixes up the values.
     */
    private ECouponGiftSummary(Parcel in) {
        this.SendCount = in.readInt();
        this.ReceiveCount = in.readInt();
        this.FeedbackCount = in.readInt();
        this.TotalDiscountPrice = in.readInt();

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SendCount);
        dest.writeInt(this.ReceiveCount);
        dest.writeInt(this.FeedbackCount);
        dest.writeInt(this.TotalDiscountPrice);
    }

    public static final Parcelable.Creator<ECouponGiftSummary> CREATOR = new Parcelable.Creator<ECouponGiftSummary>() {
        public ECouponGiftSummary createFromParcel(Parcel in) {
            return new ECouponGiftSummary(in);
        }

        public ECouponGiftSummary[] newArray(int size) {
            return new ECouponGiftSummary[size];
        }
    };

}
