/*
 * Bundles three lists (member gift entries, mix entries and sender-data entries) that Gson can
 * fill from JSON. They are parcelled one after another as typed lists.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ECouponGiftMemberList implements Parcelable {

    public static final Parcelable.Creator<ECouponGiftMemberList> CREATOR = new Parcelable.Creator<ECouponGiftMemberList>() {
        public ECouponGiftMemberList createFromParcel(Parcel source) {
            return new ECouponGiftMemberList(source);
        }

        public ECouponGiftMemberList[] newArray(int size) {
            return new ECouponGiftMemberList[size];
        }
    };
    /**
     * Gson fills this field from the JSON key ECouponMemberGiftList, not from the field name with
     * its _2 suffix; the same holds for ECouponMixList below.
     */
    @SerializedName("ECouponMemberGiftList")
    public ArrayList<ECouponMemberGiftList> ECouponMemberGiftList_2;
    @SerializedName("ECouponMixList")
    public ArrayList<ECouponMixList> ECouponMixList_2;
    public ArrayList<ECouponFBSenderData> ECouponGiftNotReceiveList;

    public ECouponGiftMemberList() {
    }

    /**
     * Reads the lists in the order they are written: member gift list, mix list, then not-received
     * list. Each uses its element class's CREATOR, and a null list reads back as null.
     */
    private ECouponGiftMemberList(Parcel in) {
        this.ECouponMemberGiftList_2 = in.createTypedArrayList(ECouponMemberGiftList.CREATOR);
        this.ECouponMixList_2 = in.createTypedArrayList(ECouponMixList.CREATOR);
        this.ECouponGiftNotReceiveList = in.createTypedArrayList(ECouponFBSenderData.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.ECouponMemberGiftList_2);
        dest.writeTypedList(this.ECouponMixList_2);
        dest.writeTypedList(this.ECouponGiftNotReceiveList);
    }
}
