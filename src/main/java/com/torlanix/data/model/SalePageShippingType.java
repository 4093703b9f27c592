/*
 * Holds one shipping option's fee fields, name, ids, flags and display text, and parcels them.
 * SalePageData rebuilds its ShippingTypeList from these through CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SalePageShippingType implements Parcelable {
    public String FeeTypeDef;
    public String FeeTypeDefDesc;
    public int OverPrice;
    public String TypeName;
    public int Fee;
    public int SupplierId;
    public int ShopId;
    public boolean IsEnabled;
    public boolean IsDefault;
    /**
     * ShippingTypeDef is a String here, unlike the int ShippingTypeDef in SalePageMajor, so it is
     * read and written with the string calls.
     */
    public String ShippingTypeDef;
    public String DisplayString;

    public SalePageShippingType() {
    }

    /**
     * Reads in the same order that writeToParcel writes: two strings, OverPrice, TypeName, Fee,
     * SupplierId, ShopId, the two flags, and then two strings.
     */
    private SalePageShippingType(Parcel in) {
        FeeTypeDef = in.readString();
        FeeTypeDefDesc = in.readString();
        OverPrice = in.readInt();
        TypeName = in.readString();
        Fee = in.readInt();
        SupplierId = in.readInt();
        ShopId = in.readInt();
        // Flags travel as ints; writeToParcel emits 1 or 0, and only 1 reads back as true.
        IsEnabled = in.readInt() == 1;
        IsDefault = in.readInt() == 1;
        ShippingTypeDef = in.readString();
        DisplayString = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(FeeTypeDef);
        out.writeString(FeeTypeDefDesc);
        out.writeInt(OverPrice);
        out.writeString(TypeName);
        out.writeInt(Fee);
        out.writeInt(SupplierId);
        out.writeInt(ShopId);
        out.writeInt(IsEnabled ? 1 : 0);
        out.writeInt(IsDefault ? 1 : 0);
        out.writeString(ShippingTypeDef);
        out.writeString(DisplayString);
    }

    public static final Creator<SalePageShippingType> CREATOR = new Creator<SalePageShippingType>() {
        public SalePageShippingType createFromParcel(Parcel in) {
            return new SalePageShippingType(in);
        }

        public SalePageShippingType[] newArray(int size) {
            return new SalePageShippingType[size];
        }
    };
}
