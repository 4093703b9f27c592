/*
 * Holds a title, a price, a SKU list and shipping fields, and parcels them. SalePageData carries a
 * list of these in MajorList and rebuilds it through CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SalePageMajor implements Parcelable {
    public String Title;
    public int Price;
    public ArrayList<SKUData> SKUList;
    public int ShippingTypeDef;
    public String ShippingTypeDefDesc;
    public String ShippingDate;
    public String ShippingWaitingDays;
    public int SaleProductId;

    public SalePageMajor() {

    }

    /**
     * Reads in write order: Title, Price, SKUList, the shipping fields, then SaleProductId. The
     * nested SKUList is decoded by SKUData.CREATOR in the middle of the stream, so it must consume
     * exactly what SKUData writes, or every later field shifts.
     */
    private SalePageMajor(Parcel in) {
        Title = in.readString();
        Price = in.readInt();
        SKUList = in.createTypedArrayList(SKUData.CREATOR);
        ShippingTypeDef = in.readInt();
        ShippingTypeDefDesc = in.readString();
        ShippingDate = in.readString();
        ShippingWaitingDays = in.readString();
        SaleProductId = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(Title);
        out.writeInt(Price);
        out.writeTypedList(SKUList);
        out.writeInt(ShippingTypeDef);
        out.writeString(ShippingTypeDefDesc);
        out.writeString(ShippingDate);
        out.writeString(ShippingWaitingDays);
        out.writeInt(SaleProductId);
    }

    public static final Creator<SalePageMajor> CREATOR
            = new Creator<SalePageMajor>() {
        public SalePageMajor createFromParcel(Parcel in) {
            return new SalePageMajor(in);
        }

        public SalePageMajor[] newArray(int size) {
            return new SalePageMajor[size];
        }
    };
}
