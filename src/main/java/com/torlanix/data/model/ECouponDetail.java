/*
 * Holds the twenty public fields that describe one coupon offer (mostly strings, with several ints
 * and one boolean) and parcels them field by field. No checks are made; whatever values were set
 * on the public fields are passed on unchanged.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ECouponDetail implements Parcelable {

    public static final Parcelable.Creator<ECouponDetail> CREATOR = new Parcelable.Creator<ECouponDetail>() {
        public ECouponDetail createFromParcel(Parcel source) {
            return new ECouponDetail(source);
        }

        public ECouponDetail[] newArray(int size) {
            return new ECouponDetail[size];
        }
    };
    public String Code;
    public String ImgUrl;
    /**
     * Kept as a String, unlike the int quantity fields, so it is written and read with the string
     * calls.
     */
    public String TotalGiftLimit;
    public int QtyLimit;
    public int DiscountPrice;
    public String TypeDef;
    public String StartDateTime;
    public String EndDateTime;
    public String UsingEndDateTime;
    public String UsingStartDateTime;
    public int TotalQty;
    public int Id;
    public String Name;
    public String Description;
    public int ShopId;
    public String ShopName;
    public boolean IsSingleCode;
    public int CouponTotalCount;
    public String TakeEndTimeWarningText;
    public String EcouponWording;

    public ECouponDetail() {
    }

    /**
     * Reads in the order writeToParcel writes: Code, ImgUrl, TotalGiftLimit, QtyLimit and so on
     * through EcouponWording. Strings and ints are read with different calls, so one field out of
     * place shifts and corrupts every later field.
     */
    private ECouponDetail(Parcel in) {
        this.Code = in.readString();
        this.ImgUrl = in.readString();
        this.TotalGiftLimit = in.readString();
        this.QtyLimit = in.readInt();
        this.DiscountPrice = in.readInt();
        this.TypeDef = in.readString();
        this.StartDateTime = in.readString();
        this.EndDateTime = in.readString();
        this.UsingEndDateTime = in.readString();
        this.UsingStartDateTime = in.readString();
        this.TotalQty = in.readInt();
        this.Id = in.readInt();
        this.Name = in.readString();
        this.Description = in.readString();
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        // Any value other than 1 reads as false; writeToParcel only ever writes 1 or 0.
        this.IsSingleCode = in.readInt() == 1;
        this.CouponTotalCount = in.readInt();
        this.TakeEndTimeWarningText = in.readString();
        this.EcouponWording = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Adding a field means adding a write here and a read at the matching position in the parcel
     * constructor.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeString(this.ImgUrl);
        dest.writeString(this.TotalGiftLimit);
        dest.writeInt(this.QtyLimit);
        dest.writeInt(this.DiscountPrice);
        dest.writeString(this.TypeDef);
        dest.writeString(this.StartDateTime);
        dest.writeString(this.EndDateTime);
        dest.writeString(this.UsingEndDateTime);
        dest.writeString(this.UsingStartDateTime);
        dest.writeInt(this.TotalQty);
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Description);
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeInt(this.IsSingleCode ? 1 : 0);
        dest.writeInt(this.CouponTotalCount);
        dest.writeString(this.TakeEndTimeWarningText);
        dest.writeString(this.EcouponWording);
    }
}
