/*
 * Pairs a message string with a list of traced shops, parcelling the message first and the list
 * second. TraceShop.CREATOR rebuilds each shop in the list.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TraceShopList implements Parcelable {
    public String msg;
    public ArrayList<TraceShop> data;

    public TraceShopList() {
    }

    private TraceShopList(Parcel in) {
        msg = in.readString();
        // A list written as null reads back as null, so data may be null after unparceling.
        data = in.createTypedArrayList(TraceShop.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(msg);
        parcel.writeTypedList(data);
    }

    public static final Creator<TraceShopList> CREATOR = new Creator<TraceShopList>() {
        public final TraceShopList createFromParcel(Parcel parcel) {
            return new TraceShopList(parcel);
        }

        public final TraceShopList[] newArray(int size) {
            return new TraceShopList[size];
        }
    };
}
