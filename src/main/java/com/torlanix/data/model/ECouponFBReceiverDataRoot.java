/*
 * Wraps a single list of ECouponFBSenderData entries and parcels it as a typed list. Each element
 * is written by its own writeToParcel and rebuilt through ECouponFBSenderData.CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ECouponFBReceiverDataRoot implements Parcelable {

    public static final Parcelable.Creator<ECouponFBReceiverDataRoot> CREATOR = new Parcelable.Creator<ECouponFBReceiverDataRoot>() {
        public ECouponFBReceiverDataRoot createFromParcel(Parcel source) {
            return new ECouponFBReceiverDataRoot(source);
        }

        public ECouponFBReceiverDataRoot[] newArray(int size) {
            return new ECouponFBReceiverDataRoot[size];
        }
    };
    /**
     * A null list is written as a negative count and read back as null, not as an empty list.
     */
    public ArrayList<ECouponFBSenderData> FBReceiverData;

    public ECouponFBReceiverDataRoot() {
    }

    private ECouponFBReceiverDataRoot(Parcel in) {
        this.FBReceiverData = in.createTypedArrayList(ECouponFBSenderData.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.FBReceiverData);
    }
}
