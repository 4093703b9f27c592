/*
 * Holds a traced shop's id, name, logo URL and time string and parcels them. The private
 * constructor reads an int and then three strings in the same order that writeToParcel writes
 * them, and CREATOR rebuilds instances.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TraceShop implements Parcelable {

    public int ShopId;
    public String ShopName;
    public String ShopLogoUrl;
    public String DateTime;

    public TraceShop() {
    }

    /**
     * Reordering these reads without changing writeToParcel to match would put ShopName's text
     * into ShopLogoUrl.
     */
    private TraceShop(Parcel in) {
        ShopId = in.readInt();
        ShopName = in.readString();
        ShopLogoUrl = in.readString();
        DateTime = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeInt(ShopId);
        parcel.writeString(ShopName);
        parcel.writeString(ShopLogoUrl);
        parcel.writeString(DateTime);
    }

    public static final Parcelable.Creator<TraceShop> CREATOR = new Parcelable.Creator<TraceShop>() {
        public final TraceShop createFromParcel(Parcel parcel) {
            return new TraceShop(parcel);
        }

        public final TraceShop[] newArray(int size) {
            return new TraceShop[size];
        }
    };
}
