/*
 * Holds a shop id, a sale page id and a sale page object, and moves them across an Android Parcel.
 * The private Parcel constructor reads the fields in the same order that writeToParcel writes
 * them. CREATOR is the only caller of that constructor, and it is the hook the platform uses to
 * rebuild instances.
 */
package com.torlanix.data.model.apiparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.ShoppingCartSalePageV3;

public final class SalePageItemValues implements Parcelable{


    public String shopId;
    public String salePageId;
    public ShoppingCartSalePageV3 theSalePage;


    public SalePageItemValues() {
        super();
    }
    private SalePageItemValues(Parcel in) {
        this.shopId = in.readString();
        this.salePageId = in.readString();
        // readValue pairs with writeValue below, so a null sale page comes back as null. The class
        // loader lets the Parcel resolve the sale page type.
        this.theSalePage = (ShoppingCartSalePageV3) in.readValue(ShoppingCartSalePageV3.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(shopId);
        dest.writeString(salePageId);
        dest.writeValue(theSalePage);
    }


    public static final Parcelable.Creator<SalePageItemValues> CREATOR = new Creator<SalePageItemValues>() {

        @Override
        public SalePageItemValues[] newArray(int size) {
            return new SalePageItemValues[size];
        }

        @Override
        public SalePageItemValues createFromParcel(Parcel source) {
            return new SalePageItemValues(source);
        }
    };
}
