/*
 * Wraps the list of shop summaries so it can be parcelled as one object. Both directions handle
 * only the single typed list and delegate each element to ShoppingCartShopShort.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShoppingCartShopShortData implements Parcelable{
    public ArrayList<ShoppingCartShopShort> ShopList;

    public ShoppingCartShopShortData() {
    }

    private ShoppingCartShopShortData(Parcel in) {
        // A null ShopList round-trips as null, so after unparceling ShopList may be either null or
        // a list.
        ShopList = in.createTypedArrayList(ShoppingCartShopShort.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeTypedList(ShopList);
    }

    public static final Parcelable.Creator<ShoppingCartShopShortData> CREATOR = new Parcelable.Creator<ShoppingCartShopShortData>() {
        public final ShoppingCartShopShortData createFromParcel(Parcel parcel) {
            return new ShoppingCartShopShortData(parcel);
        }

        public final ShoppingCartShopShortData[] newArray(int size) {
            return new ShoppingCartShopShortData[size];
        }
    };
}
