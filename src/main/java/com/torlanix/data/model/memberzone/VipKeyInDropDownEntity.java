/*
 * Holds one drop-down choice: a value and its description. Gson parses it, and it is parcelled as
 * two strings. The Parcel constructor reads the value and then the description, matching
 * writeToParcel. VipKeyInDisplay rebuilds lists of these through CREATOR.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipKeyInDropDownEntity implements Parcelable {

    @SerializedName("Value")
    private String mValue;

    public String getValue() {
        return mValue;
    }

    @SerializedName("Desc")
    private String mDesc;

    public String getDesc() {
        return mDesc;
    }

    public VipKeyInDropDownEntity() {
    }

    public VipKeyInDropDownEntity(Parcel in) {
        // Both fields are strings, so reversing the read order would silently swap the value and
        // the description instead of failing.
        mValue = in.readString();
        mDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mValue);
        dest.writeString(mDesc);
    }

    public static final Creator<VipKeyInDropDownEntity> CREATOR = new Creator<VipKeyInDropDownEntity>() {
        public VipKeyInDropDownEntity createFromParcel(Parcel in) {
            return new VipKeyInDropDownEntity(in);
        }

        public VipKeyInDropDownEntity[] newArray(int size) {
            return new VipKeyInDropDownEntity[size];
        }
    };

}
