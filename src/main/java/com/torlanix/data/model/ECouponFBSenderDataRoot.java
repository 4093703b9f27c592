/*
 * Wraps a single list of ECouponGiftSenderData entries and parcels it as a typed list. Each
 * element is written by its own writeToParcel and rebuilt through ECouponGiftSenderData.CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ECouponFBSenderDataRoot implements Parcelable {

    public static final Parcelable.Creator<ECouponFBSenderDataRoot> CREATOR = new Parcelable.Creator<ECouponFBSenderDataRoot>() {
        public ECouponFBSenderDataRoot createFromParcel(Parcel source) {
            return new ECouponFBSenderDataRoot(source);
        }

        public ECouponFBSenderDataRoot[] newArray(int size) {
            return new ECouponFBSenderDataRoot[size];
        }
    };
    /**
     * The element type is ECouponGiftSenderData, so the writer and reader both depend on that
     * class's CREATOR; a null list comes back as null.
     */
    public ArrayList<ECouponGiftSenderData> FBSenderData;

    public ECouponFBSenderDataRoot() {
    }

    private ECouponFBSenderDataRoot(Parcel in) {
        this.FBSenderData = in.createTypedArrayList(ECouponGiftSenderData.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.FBSenderData);
    }
}
