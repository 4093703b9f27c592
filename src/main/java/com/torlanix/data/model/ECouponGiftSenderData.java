/*
 * Holds five strings for a coupon id, a sender and a receiver, and parcels them in that order. The
 * public constructor fills in the sender from stored preferences, so the caller supplies only the
 * coupon id and the receiver.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.TorlaNixApp;

import app.shop.FbUserPreferences;

public final class ECouponGiftSenderData implements Parcelable {

    public static final Parcelable.Creator<ECouponGiftSenderData> CREATOR = new Parcelable.Creator<ECouponGiftSenderData>() {
        public ECouponGiftSenderData createFromParcel(Parcel source) {
            return new ECouponGiftSenderData(source);
        }

        public ECouponGiftSenderData[] newArray(int size) {
            return new ECouponGiftSenderData[size];
        }
    };
    public String ECouponId;
    public String SenderFBId;
    public String SenderFBName;
    public String ReceiverFBId;
    public String ReceiverFBName;

    /**
     * Builds an FbUserPreferences from TorlaNixApp.getInstance() and reads the keys "id" and
     * "name" from its prefs, passing "0" and an empty string as defaults. The int coupon id is
     * turned into a string, so 42 becomes "42".
     */
    public ECouponGiftSenderData(int eCouponId, String receiverFBId, String receiverFBName) {
        FbUserPreferences fbUserPreferences = new FbUserPreferences(TorlaNixApp.getInstance());
        this.ECouponId = String.valueOf(eCouponId);
        this.SenderFBId = fbUserPreferences.prefs.getString("id", "0");
        this.SenderFBName = fbUserPreferences.prefs.getString("name", "");
        this.ReceiverFBId = receiverFBId;
        this.ReceiverFBName = receiverFBName;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; this path does not touch the
     * preferences.
     */
    private ECouponGiftSenderData(Parcel in) {
        this.ECouponId = in.readString();
        this.SenderFBId = in.readString();
        this.SenderFBName = in.readString();
        this.ReceiverFBId = in.readString();
        this.ReceiverFBName = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ECouponId);
        dest.writeString(this.SenderFBId);
        dest.writeString(this.SenderFBName);
        dest.writeString(this.ReceiverFBId);
        dest.writeString(this.ReceiverFBName);
    }
}
