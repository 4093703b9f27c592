/*
 * Carries one coupon's id, a flag, a code string and an optional ECouponGiftSummary, and flattens
 * them into a Parcel. The nested summary is written inline through its own writeToParcel and read
 * back through its CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ECouponMemberECouponStatusList implements Parcelable {
    public long ECouponId;
    public boolean HasNormalCoupon;
    public String CouponCode;
    public ECouponGiftSummary CouponGiftSummary;

    public ECouponMemberECouponStatusList() {
    }

    private ECouponMemberECouponStatusList(Parcel in) {
        this.ECouponId = in.readLong();
        // Booleans travel as ints: 1 reads back as true, and any other value reads back as false.
        this.HasNormalCoupon = in.readInt() == 1;
        this.CouponCode = in.readString();
        // An int marker of 1 comes before an inline summary. Any other value means none was
        // written, and the field stays null. The marker is a full int here, not a byte, so writer
        // and reader must both use writeInt and readInt.
        this.CouponGiftSummary = in.readInt() == 1 ? ECouponGiftSummary.CREATOR.createFromParcel(in) : null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ECouponId);
        dest.writeInt(this.HasNormalCoupon ? 1 : 0);
        dest.writeString(this.CouponCode);
        dest.writeInt(this.CouponGiftSummary != null ? 1 : 0);
        if (this.CouponGiftSummary != null) {
            this.CouponGiftSummary.writeToParcel(dest, flags);
        }
    }

    public static final Parcelable.Creator<ECouponMemberECouponStatusList> CREATOR = new Parcelable.Creator<ECouponMemberECouponStatusList>() {
        public ECouponMemberECouponStatusList createFromParcel(Parcel in) {
            return new ECouponMemberECouponStatusList(in);
        }

        public ECouponMemberECouponStatusList[] newArray(int size) {
            return new ECouponMemberECouponStatusList[size];
        }
    };

}
