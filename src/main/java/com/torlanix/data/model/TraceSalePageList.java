/*
 * Pairs a message string with a list of traced sale pages and parcels both, the message first and
 * then the list. TraceSalePage.CREATOR rebuilds each element of the list.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TraceSalePageList implements Parcelable {
    public String msg;
    public ArrayList<TraceSalePage> data;

    public TraceSalePageList() {
    }

    private TraceSalePageList(Parcel in) {
        msg = in.readString();

        // Returns null rather than an empty list when a null list was written.
        data = in.createTypedArrayList(TraceSalePage.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(msg);
        parcel.writeTypedList(data);
    }

    public static final Parcelable.Creator<TraceSalePageList> CREATOR = new Parcelable.Creator<TraceSalePageList>() {
        public final TraceSalePageList createFromParcel(Parcel parcel) {
            return new TraceSalePageList(parcel);
        }

        public final TraceSalePageList[] newArray(int size) {
            return new TraceSalePageList[size];
        }
    };
}
