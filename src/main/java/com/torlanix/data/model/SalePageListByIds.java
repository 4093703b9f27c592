/*
 * Wraps a single list of SalePageShort items so that it can be passed in a Parcel.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SalePageListByIds implements Parcelable {
    public ArrayList<SalePageShort> SalepageList;

    public SalePageListByIds() {
    }

    private SalePageListByIds(Parcel in) {
        // The list is rebuilt element by element through SalePageShort.CREATOR; a list written as
        // null comes back null, so callers must check before iterating.
        SalepageList = in.createTypedArrayList(SalePageShort.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(SalepageList);
    }

    public static final Creator<SalePageListByIds> CREATOR
            = new Creator<SalePageListByIds>() {
        public SalePageListByIds createFromParcel(Parcel in) {
            return new SalePageListByIds(in);
        }

        public SalePageListByIds[] newArray(int size) {
            return new SalePageListByIds[size];
        }
    };
}
