/*
 * Wraps a list of ECouponGiftSenderData entries given at construction and parcels it as a typed
 * list, rebuilding each element through ECouponGiftSenderData.CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ECouponGiftDataEntites implements Parcelable {

    public static final Parcelable.Creator<ECouponGiftDataEntites> CREATOR = new Parcelable.Creator<ECouponGiftDataEntites>() {
        public ECouponGiftDataEntites createFromParcel(Parcel source) {
            return new ECouponGiftDataEntites(source);
        }

        public ECouponGiftDataEntites[] newArray(int size) {
            return new ECouponGiftDataEntites[size];
        }
    };
    public ArrayList<ECouponGiftSenderData> eCouponGiftDataEntites;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here and
     * in what gets parcelled.
     */
    public ECouponGiftDataEntites(ArrayList<ECouponGiftSenderData> eCouponGiftDataEntites) {
        this.eCouponGiftDataEntites = eCouponGiftDataEntites;
    }

    private ECouponGiftDataEntites(Parcel in) {
        this.eCouponGiftDataEntites = in.createTypedArrayList(ECouponGiftSenderData.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a negative count and read back as null.
        dest.writeTypedList(this.eCouponGiftDataEntites);
    }
}
