/*
 * Holds a compact cart entry (sale page and SKU ids, title, integer price and picture URL) and
 * carries it across Android Parcels. The private constructor reads the five fields back in the
 * same order that writeToParcel emits them. CREATOR lets Parcel list helpers such as
 * createTypedArrayList rebuild each entry.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShoppingCartSalePageShort implements Parcelable {
    public int SalePageId;
    public int SaleProductSKUId;
    public String Title;
    public int Price;
    public String PicUrl;

    public ShoppingCartSalePageShort() {
    }

    private ShoppingCartSalePageShort(Parcel in) {
        SalePageId = in.readInt();
        SaleProductSKUId = in.readInt();
        Title = in.readString();
        Price = in.readInt();
        PicUrl = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format, so a new field must go at the same position in the
     * private constructor.
     */
    public final void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeInt(SalePageId);
        parcel.writeInt(SaleProductSKUId);
        parcel.writeString(Title);
        parcel.writeInt(Price);
        parcel.writeString(PicUrl);
    }

    public static final Parcelable.Creator<ShoppingCartSalePageShort> CREATOR = new Parcelable.Creator<ShoppingCartSalePageShort>() {
        public final ShoppingCartSalePageShort createFromParcel(Parcel parcel) {
            return new ShoppingCartSalePageShort(parcel);
        }

        public final ShoppingCartSalePageShort[] newArray(int size) {
            return new ShoppingCartSalePageShort[size];
        }
    };
}
