/*
 * Holds Price and SuggestPrice as ints and parcels them.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SalePagePrice implements Parcelable {
    public int Price;
    public int SuggestPrice;

    public SalePagePrice() {

    }

    /**
     * Order matters even for two ints: Price is written and read first, and because both values
     * are plain ints, swapping them on one side would exchange the values without any error.
     */
    private SalePagePrice(Parcel in) {
        Price = in.readInt();
        SuggestPrice = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(Price);
        out.writeInt(SuggestPrice);
    }

    public static final Creator<SalePagePrice> CREATOR
            = new Creator<SalePagePrice>() {
        public SalePagePrice createFromParcel(Parcel in) {
            return new SalePagePrice(in);
        }

        public SalePagePrice[] newArray(int size) {
            return new SalePagePrice[size];
        }
    };
}
