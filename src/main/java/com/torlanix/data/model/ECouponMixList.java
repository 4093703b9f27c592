/*
 * Holds one coupon entry with status and type strings, ids, a shop number, four boolean flags, a
 * discount, and start, end and using date-time strings, and round-trips it through a Parcel. The
 * constructor reads eighteen values in exactly the order writeToParcel writes them. This order
 * differs from ECouponMemberGiftList, so Parcel code from one cannot be reused in the other
 * without reordering.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ECouponMixList implements Parcelable {
    public String StatusTypeDef;
    public boolean IsUsing;
    public long Id;
    public String TypeDef;
    /**
     * ShopId is an int here and travels with writeInt and readInt, unlike the long ShopId in
     * ECouponMemberGiftList.
     */
    public int ShopId;
    public String ECouponTypeDef;
    public String StatusUpdateDateTime;
    public boolean IsMix;
    public String Code;
    public boolean IsTake;
    public boolean isGift;
    public int DiscountPrice;
    public long ECouponId;
    public long MemberId;
    public String StartDateTime;
    public String EndDateTime;
    public String UsingEndDateTime;
    public String UsingStartDateTime;

    public ECouponMixList() {
    }

    private ECouponMixList(Parcel in) {
        this.StatusTypeDef = in.readString();
        // Each of the four flags (IsUsing, IsMix, IsTake, isGift) is encoded as an int, 1 for true
        // and 0 for false, and reads back as true only on exactly 1.
        this.IsUsing = in.readInt() == 1;
        this.Id = in.readLong();
        this.TypeDef = in.readString();
        this.ShopId = in.readInt();
        this.ECouponTypeDef = in.readString();
        this.StatusUpdateDateTime = in.readString();
        this.IsMix= in.readInt() == 1;
        this.Code= in.readString();
        this.IsTake= in.readInt() == 1;
        this.isGift= in.readInt() == 1;
        this.DiscountPrice= in.readInt();
        this.ECouponId= in.readLong();
        this.MemberId= in.readLong();
        this.StartDateTime = in.readString();
        this.EndDateTime = in.readString();
        this.UsingEndDateTime = in.readString();
        this.UsingStartDateTime = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes must match the constructor's reads one for one. Fields go out in declaration order,
     * which is also the read order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StatusTypeDef);
        dest.writeInt(this.IsUsing ? 1 : 0);
        dest.writeLong(this.Id);
        dest.writeString(this.TypeDef);
        dest.writeInt(this.ShopId);
        dest.writeString(this.ECouponTypeDef);
        dest.writeString(this.StatusUpdateDateTime);
        dest.writeInt(this.IsMix ? 1 : 0);
        dest.writeString(this.Code);
        dest.writeInt(this.IsTake ? 1 : 0);
        dest.writeInt(this.isGift ? 1 : 0);
        dest.writeInt(this.DiscountPrice);
        dest.writeLong(this.ECouponId);
        dest.writeLong(this.MemberId);
        dest.writeString(this.StartDateTime);
        dest.writeString(this.EndDateTime);
        dest.writeString(this.UsingEndDateTime);
        dest.writeString(this.UsingStartDateTime);
	}

    public static final Parcelable.Creator<ECouponMixList> CREATOR = new Parcelable.Creator<ECouponMixList>() {
        public ECouponMixList createFromParcel(Parcel in) {
            return new ECouponMixList(in);
        }

        public ECouponMixList[] newArray(int size) {
            return new ECouponMixList[size];
        }
    };

}
