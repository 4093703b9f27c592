/*
 * Member record parsed by Gson. Its equality and hash come only from the long Id, so two records
 * with the same Id count as equal in sets and maps even when their status, shop or outer id
 * differ. Parceling writes int, long, string, int, string, and the Parcel constructor reads them
 * back in that order.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipMember implements Parcelable {

    @SerializedName("MemberId")
    private int mMemberId;

    @SerializedName("Id")
    private long mId;

    public long getId() {
        return mId;
    }

    @SerializedName("StatusTypeDef")
    private String mStatusTypeDef;

    public String getStatusTypeDef() {
        return mStatusTypeDef;
    }

    @SerializedName("ShopId")
    private int mShopId;

    @SerializedName("OuterId")
    private String mOuterId;

    public VipMember() {
    }

    @Override
    public boolean equals(Object o){
        // instanceof is false for null, so equals(null) returns false. An instance of a subclass
        // with the same Id also compares equal.
        if(o instanceof VipMember){
            return ((VipMember)o).getId() == this.mId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same Id field that equals compares, so equal records always share a hash. For
        // example, Id 7 gives 7.
        return Long.valueOf(this.mId).hashCode();
    }

    // Parcelable Object.
    public VipMember(Parcel in) {
        // mMemberId and mShopId have no getters, but they keep their slots in the Parcel order so
        // copies match the original.
        mMemberId = in.readInt();
        mId = in.readLong();
        mStatusTypeDef = in.readString();
        mShopId = in.readInt();
        mOuterId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMemberId);
        dest.writeLong(mId);
        dest.writeString(mStatusTypeDef);
        dest.writeInt(mShopId);
        dest.writeString(mOuterId);
    }

    public static final Creator<VipMember> CREATOR = new Creator<VipMember>() {
        @Override
        public VipMember createFromParcel(Parcel in) {
            return new VipMember(in);
        }

        @Override
        public VipMember[] newArray(int size) {
            return new VipMember[size];
        }
    };

}
