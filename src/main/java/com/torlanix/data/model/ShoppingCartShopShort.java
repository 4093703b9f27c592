/*
 * Groups a shop's cart summary (id, name, total quantity and total price) with its short sale-page
 * entries and promotions, and parcels the whole tree. writeToParcel and the private constructor
 * share one field order. The two lists go last and are rebuilt through the CREATOR of each element
 * type.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShoppingCartShopShort implements Parcelable {
    public int ShopId;
    public String ShopName;
    public int TotalQty;
    public int TotalPrice;
    public ArrayList<ShoppingCartSalePageShort> SalePageList;
    public ArrayList<ShoppingCartPromotion> Promotion;

    public ShoppingCartShopShort() {
    }

    private ShoppingCartShopShort(Parcel in) {
        ShopId = in.readInt();
        ShopName = in.readString();
        TotalQty = in.readInt();
        TotalPrice = in.readInt();

        // Each element is rebuilt by ShoppingCartSalePageShort.CREATOR, and a list written as null
        // reads back as null, not as an empty list.
        SalePageList = in.createTypedArrayList(ShoppingCartSalePageShort.CREATOR);

        Promotion = in.createTypedArrayList(ShoppingCartPromotion.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeInt(ShopId);
        parcel.writeString(ShopName);
        parcel.writeInt(TotalQty);
        parcel.writeInt(TotalPrice);
        parcel.writeTypedList(SalePageList);
        parcel.writeTypedList(Promotion);
    }

    public static final Parcelable.Creator<ShoppingCartShopShort> CREATOR = new Parcelable.Creator<ShoppingCartShopShort>() {
        public final ShoppingCartShopShort createFromParcel(Parcel parcel) {
            return new ShoppingCartShopShort(parcel);
        }

        public final ShoppingCartShopShort[] newArray(int size) {
            return new ShoppingCartShopShort[size];
        }
    };
}
