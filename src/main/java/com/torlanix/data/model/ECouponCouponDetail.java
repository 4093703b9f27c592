/*
 * Holds one coupon record of fifteen public fields and parcels it. It also converts to and from
 * ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail. The copy constructor and
 * convertToAnimation move the same values between this plain form and the adapter's form. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.ecoupon.ECouponMyECouponExpandAdapter;

public class ECouponCouponDetail implements Parcelable {

    public static final Parcelable.Creator<ECouponCouponDetail> CREATOR = new Parcelable.Creator<ECouponCouponDetail>() {
        public ECouponCouponDetail createFromParcel(Parcel source) {
            return new ECouponCouponDetail(source);
        }

        public ECouponCouponDetail[] newArray(int size) {
            return new ECouponCouponDetail[size];
        }
    };
    /**
     * String fields may be null; writeString and readString carry null through unchanged.
     */
    public String StatusTypeDef;
    public boolean IsUsing;
    public int Id;
    public String TypeDef;
    public int ShopId;
    public String ECouponTypeDef;
    public String StatusUpdateDateTime;
    public boolean IsMix;
    public String Code;
    public boolean IsTake;
    public int DiscountPrice;
    public int ECouponId;
    public int MemberId;
    public String UsingEndDateTime;
    public String UsingStartDateTime;

    public ECouponCouponDetail() {
    }

    /**
     * Copies each of the fifteen fields one by one from the adapter's object; a field added to
     * this class must also be added here, or it is left at its default.
     */
    public ECouponCouponDetail(ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail ECouponCouponDetail) {
        this.StatusTypeDef = ECouponCouponDetail.StatusTypeDef;
        this.IsUsing = ECouponCouponDetail.IsUsing;
        this.Id = ECouponCouponDetail.Id;
        this.TypeDef = ECouponCouponDetail.TypeDef;
        this.ShopId = ECouponCouponDetail.ShopId;
        this.ECouponTypeDef = ECouponCouponDetail.ECouponTypeDef;
        this.StatusUpdateDateTime = ECouponCouponDetail.StatusUpdateDateTime;
        this.IsMix = ECouponCouponDetail.IsMix;
        this.Code = ECouponCouponDetail.Code;
        this.IsTake = ECouponCouponDetail.IsTake;
        this.DiscountPrice = ECouponCouponDetail.DiscountPrice;
        this.ECouponId = ECouponCouponDetail.ECouponId;
        this.MemberId = ECouponCouponDetail.MemberId;
        this.UsingEndDateTime = ECouponCouponDetail.UsingEndDateTime;
        this.UsingStartDateTime = ECouponCouponDetail.UsingStartDateTime;
    }

    /**
     * Passes this object to the adapter type's constructor; what that constructor keeps is decided
     * there.
     */
    public ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail convertToAnimation() {
        return new ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail(this);
    }

    /**
     * Booleans arrive as ints, and only the value 1 reads as true, which matches the 1 or 0
     * written by writeToParcel.
     */
    private ECouponCouponDetail(Parcel in) {
        this.StatusTypeDef = in.readString();
        this.IsUsing = in.readInt() == 1;
        this.Id = in.readInt();
        this.TypeDef = in.readString();
        this.ShopId = in.readInt();
        this.ECouponTypeDef = in.readString();
        this.StatusUpdateDateTime = in.readString();
        this.IsMix = in.readInt() == 1;
        this.Code = in.readString();
        this.IsTake = in.readInt() == 1;
        this.DiscountPrice = in.readInt();
        this.ECouponId = in.readInt();
        this.MemberId = in.readInt();
        this.UsingEndDateTime = in.readString();
        this.UsingStartDateTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is StatusTypeDef, IsUsing, Id, TypeDef, ShopId and so on. Swapping two int
     * writes would raise no error but would silently put values into the wrong fields on the
     * reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StatusTypeDef);
        dest.writeInt(this.IsUsing ? 1 : 0);
        dest.writeInt(this.Id);
        dest.writeString(this.TypeDef);
        dest.writeInt(this.ShopId);
        dest.writeString(this.ECouponTypeDef);
        dest.writeString(this.StatusUpdateDateTime);
        dest.writeInt(this.IsMix ? 1 : 0);
        dest.writeString(this.Code);
        dest.writeInt(this.IsTake ? 1 : 0);
        dest.writeInt(this.DiscountPrice);
        dest.writeInt(this.ECouponId);
        dest.writeInt(this.MemberId);
        dest.writeString(this.UsingEndDateTime);
        dest.writeString(this.UsingStartDateTime);
    }
}
