/*
 * Holds one traced sale page and parcels it: price and suggested price, SKU info, picture,
 * category id, delivery and promotion flags, and the owning shop's name, logo and id.
 * writeToParcel and the private constructor walk the sixteen fields in one shared order. Each
 * boolean is stored as an int 1 or 0 and reads back as true only when it equals 1.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TraceSalePage implements Parcelable {

    public int SalePageId;
    public String DateTime;
    public String Title;
    public int Price;
    public int SuggestPrice;
    public boolean HasSKU;
    public int SKUId;
    public String PicUrl;
    public int Cid;
    public boolean IsFreeShippingFee;//商家包運
    public boolean IsStoreDelivery;//超取
    public boolean IsHasLowTemperature;//低溫
    public boolean IsHasPromotion;
    public String ShopName;
    public String ShopLogoUrl;
    public int ShopId;

    public TraceSalePage() {
    }

    /**
     * The four boolean reads from IsFreeShippingFee to IsHasPromotion must stay in sequence. Every
     * entry is just an int, so swapping two reads would silently swap their values.
     */
    private TraceSalePage(Parcel in) {
        SalePageId = in.readInt();
        DateTime = in.readString();
        Title = in.readString();
        Price = in.readInt();
        SuggestPrice = in.readInt();
        HasSKU = in.readInt() == 1;
        SKUId = in.readInt();
        PicUrl = in.readString();
        Cid = in.readInt();
        IsFreeShippingFee = in.readInt() == 1;
        IsStoreDelivery = in.readInt() == 1;
        IsHasLowTemperature = in.readInt() == 1;
        IsHasPromotion = in.readInt() == 1;
        ShopName = in.readString();
        ShopLogoUrl = in.readString();
        ShopId = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This mirrors the constructor. For example, HasSKU true is written as 1 and reads back true,
     * and the following SKUId int is read next whatever HasSKU holds.
     */
    public final void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeInt(SalePageId);
        parcel.writeString(DateTime);
        parcel.writeString(Title);
        parcel.writeInt(Price);
        parcel.writeInt(SuggestPrice);
        parcel.writeInt(HasSKU ? 1 : 0);
        parcel.writeInt(SKUId);
        parcel.writeString(PicUrl);
        parcel.writeInt(Cid);
        parcel.writeInt(IsFreeShippingFee ? 1 : 0);
        parcel.writeInt(IsStoreDelivery ? 1 : 0);
        parcel.writeInt(IsHasLowTemperature ? 1 : 0);
        parcel.writeInt(IsHasPromotion ? 1 : 0);
        parcel.writeString(ShopName);
        parcel.writeString(ShopLogoUrl);
        parcel.writeInt(ShopId);
    }

    public static final Parcelable.Creator<TraceSalePage> CREATOR = new Parcelable.Creator<TraceSalePage>() {
        public final TraceSalePage createFromParcel(Parcel parcel) {
            return new TraceSalePage(parcel);
        }

        public final TraceSalePage[] newArray(int size) {
            return new TraceSalePage[size];
        }
    };
}
