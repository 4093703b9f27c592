/*
 * Holds twenty public fields for a sender, a receiver and a feedback entry: ids, names, codes,
 * time strings and a flag. These are parcelled in a fixed order, and the parcel constructor must
 * mirror that order exactly.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ECouponFBSenderData implements Parcelable {

    public static final Parcelable.Creator<ECouponFBSenderData> CREATOR = new Parcelable.Creator<ECouponFBSenderData>() {
        public ECouponFBSenderData createFromParcel(Parcel source) {
            return new ECouponFBSenderData(source);
        }

        public ECouponFBSenderData[] newArray(int size) {
            return new ECouponFBSenderData[size];
        }
    };
    public int Id;
    public int ShopId;
    public String ShopName;
    public int ECouponId;
    public int DiscountPrice;
    /**
     * The two FB ids are longs written with writeLong; reading either with readInt would take four
     * of its eight bytes and shift every later field.
     */
    public long SenderFBId;
    public String SenderFBName;
    public int SenderMemberId;
    public long ReceiverFBId;
    public String ReceiverFBName;
    /**
     * Unlike SenderMemberId, which is an int, the receiver and feedback member ids are strings, so
     * they can be null after reading.
     */
    public String ReceiverMemberId;
    public String ReceiverECouponSlaveId;
    public String ReceiverECouponCode;
    public String ReceiverDateTime;
    public String FeedbackECouponSlaveId;
    public String FeedbackECouponCode;
    public String FeedbackMemberId;
    public String FeedbackDateTime;
    public String FeedbackTypeDef;
    /**
     * Carried as an int, 1 for true and 0 for false; on reading, only 1 counts as true.
     */
    public boolean HasNormalCoupon;

    public ECouponFBSenderData() {
    }

    /**
     * Mirrors writeToParcel entry for entry: int, int, string, int, int, long, string, int, long,
     * then ten strings, then the boolean as an int.
     */
    private ECouponFBSenderData(Parcel in) {
        this.Id = in.readInt();
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        this.ECouponId = in.readInt();
        this.DiscountPrice = in.readInt();
        this.SenderFBId = in.readLong();
        this.SenderFBName = in.readString();
        this.SenderMemberId = in.readInt();
        this.ReceiverFBId = in.readLong();
        this.ReceiverFBName = in.readString();
        this.ReceiverMemberId = in.readString();
        this.ReceiverECouponSlaveId = in.readString();
        this.ReceiverECouponCode = in.readString();
        this.ReceiverDateTime = in.readString();
        this.FeedbackECouponSlaveId = in.readString();
        this.FeedbackECouponCode = in.readString();
        this.FeedbackMemberId = in.readString();
        this.FeedbackDateTime = in.readString();
        this.FeedbackTypeDef = in.readString();
        this.HasNormalCoupon = in.readInt() == 1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Any change to this sequence must also be made in the parcel constructor, because the parcel
     * holds only values in order and no field names.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeInt(this.ECouponId);
        dest.writeInt(this.DiscountPrice);
        dest.writeLong(this.SenderFBId);
        dest.writeString(this.SenderFBName);
        dest.writeInt(this.SenderMemberId);
        dest.writeLong(this.ReceiverFBId);
        dest.writeString(this.ReceiverFBName);
        dest.writeString(this.ReceiverMemberId);
        dest.writeString(this.ReceiverECouponSlaveId);
        dest.writeString(this.ReceiverECouponCode);
        dest.writeString(this.ReceiverDateTime);
        dest.writeString(this.FeedbackECouponSlaveId);
        dest.writeString(this.FeedbackECouponCode);
        dest.writeString(this.FeedbackMemberId);
        dest.writeString(this.FeedbackDateTime);
        dest.writeString(this.FeedbackTypeDef);
        dest.writeInt(this.HasNormalCoupon ? 1 : 0);
    }
}
