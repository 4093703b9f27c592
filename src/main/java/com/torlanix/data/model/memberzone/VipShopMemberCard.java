/*
 * Shop member card parsed by Gson: id, benefits text, shop id, name, barcode value and barcode
 * type. As in VipMember, equality and hash depend only on the long Id. The Parcel order is the
 * long id, benefits, the int shop id, name, barcode value, then barcode type, and the constructor
 * and writeToParcel share it.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipShopMemberCard implements Parcelable {

    @SerializedName("Id")
    private long mId;

    public long getId() {
        return mId;
    }

    @SerializedName("Benefits")
    private String mBenefit;

    public String getBenefit() {
        return mBenefit;
    }

    @SerializedName("ShopId")
    private int mShopId;

    @SerializedName("Name")
    private String mName;

    public String getName() {
        return mName;
    }

    @SerializedName("BarcodeValue")
    private String mBarcodeValue;

    public String getBarcodeValue() {
        return mBarcodeValue;
    }

    @SerializedName("BarcodeTypeDef")
    private String mBarcodeTypeDef;

    public String getBarcodeTypeDef() {
        return mBarcodeTypeDef;
    }

    public VipShopMemberCard() {
    }

    @Override
    public boolean equals(Object o){
        // instanceof rejects null and other types, so equals returns false for them. Two cards
        // with the same Id are equal whatever their names or barcodes.
        if(o instanceof VipShopMemberCard){
            return ((VipShopMemberCard)o).getId() == this.mId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the Id, the same field that equals compares, so cards that are equal always
        // land in the same hash bucket.
        return Long.valueOf(this.mId).hashCode();
    }

    // Parcelable Object.
    public VipShopMemberCard(Parcel in) {
        // The long Id is read first and the int shop id third, matching writeToParcel. Reading an
        // int where a long was written would shift all later fields.
        mId = in.readLong();
        mBenefit = in.readString();
        mShopId = in.readInt();
        mName = in.readString();
        mBarcodeValue = in.readString();
        mBarcodeTypeDef = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the same position in the Parcel constructor.
        dest.writeLong(mId);
        dest.writeString(mBenefit);
        dest.writeInt(mShopId);
        dest.writeString(mName);
        dest.writeString(mBarcodeValue);
        dest.writeString(mBarcodeTypeDef);
    }

    public static final Parcelable.Creator<VipShopMemberCard> CREATOR = new Parcelable.Creator<VipShopMemberCard>() {
        public VipShopMemberCard createFromParcel(Parcel in) {
            return new VipShopMemberCard(in);
        }

        public VipShopMemberCard[] newArray(int size) {
            return new VipShopMemberCard[size];
        }
    };
}
