/*
 * Holds one gift coupon record: numeric ids for the coupon, its slave entry and the shop, a
 * discount amount, a gift flag, several status and date-time strings, and sender and receiver
 * identities. It round-trips through a Parcel by writing twenty-one fields in declaration order
 * and reading them back in that same order. Date-times stay plain strings, so no parsing or
 * time-zone handling happens here.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ECouponMemberGiftList implements Parcelable {
	public long ECouponSlaveId;
	public long ECouponId;
	public long ShopId;
	public String ECouponTypeDef;
	public String ECouponSlave_TypeDef;
	public int DiscountPrice;
	public boolean IsGift;
	public String MemberId;
	public String ECouponSlave_StatusTypeDef;
	public String ECouponSlave_StatusUpdateDateTime;
	public String StartDateTime;
	public String EndDateTime;
	public String UsingEndDateTime;
	public String UsingStartDateTime;
	public long SenderFBId;
	public String SenderFBName;
	/**
	 * SenderMemberId is a long, while MemberId and ReceiverMemberId are Strings, so each goes
	 * through a different Parcel call. Changing any of these types means changing both the reader
	 * line and the writer line.
	 */
	public long SenderMemberId;
	public long ReceiverFBId;
	public String ReceiverFBName;
	public String ReceiverMemberId;
	public String ReceiverDateTime;

    public ECouponMemberGiftList() {
    }

    /**
     * Each read mirrors the matching write in writeToParcel, one for one. A new field must be
     * inserted at the same position in both methods; otherwise every later field shifts and reads
     * garbage or throws.
     */
    private ECouponMemberGiftList(Parcel in) {
        this.ECouponSlaveId = in.readLong();
        this.ECouponId = in.readLong();
        this.ShopId = in.readLong();
        this.ECouponTypeDef = in.readString();
        this.ECouponSlave_TypeDef = in.readString();
        this.DiscountPrice = in.readInt();
        // IsGift is stored as an int, 1 for true and 0 for false.
        this.IsGift = in.readInt() == 1;
        this.MemberId = in.readString();
        this.ECouponSlave_StatusTypeDef = in.readString();
        this.ECouponSlave_StatusUpdateDateTime = in.readString();
        this.StartDateTime = in.readString();
        this.EndDateTime = in.readString();
        this.UsingEndDateTime = in.readString();
        this.UsingStartDateTime = in.readString();
        this.SenderFBId = in.readLong();
        this.SenderFBName = in.readString();
        this.SenderMemberId = in.readLong();
        this.ReceiverFBId = in.readLong();
        this.ReceiverFBName = in.readString();
        this.ReceiverMemberId = in.readString();
        this.ReceiverDateTime = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ECouponSlaveId);
        dest.writeLong(this.ECouponId);
        dest.writeLong(this.ShopId);
        dest.writeString(this.ECouponTypeDef);
        dest.writeString(this.ECouponSlave_TypeDef);
        // DiscountPrice is an int, so only amounts within int range can be carried.
        dest.writeInt(this.DiscountPrice);
        dest.writeInt(this.IsGift ? 1 : 0);
        dest.writeString(this.MemberId);
        dest.writeString(this.ECouponSlave_StatusTypeDef);
        dest.writeString(this.ECouponSlave_StatusUpdateDateTime);
        dest.writeString(this.StartDateTime);
        dest.writeString(this.EndDateTime);
        dest.writeString(this.UsingEndDateTime);
        dest.writeString(this.UsingStartDateTime);
        dest.writeLong(this.SenderFBId);
        dest.writeString(this.SenderFBName);
        dest.writeLong(this.SenderMemberId);
        dest.writeLong(this.ReceiverFBId);
        dest.writeString(this.ReceiverFBName);
        dest.writeString(this.ReceiverMemberId);
        dest.writeString(this.ReceiverDateTime);
	}

    public static final Parcelable.Creator<ECouponMemberGiftList> CREATOR = new Parcelable.Creator<ECouponMemberGiftList>() {
        public ECouponMemberGiftList createFromParcel(Parcel in) {
            return new ECouponMemberGiftList(in);
        }

        public ECouponMemberGiftList[] newArray(int size) {
            return new ECouponMemberGiftList[size];
        }
    };

}
