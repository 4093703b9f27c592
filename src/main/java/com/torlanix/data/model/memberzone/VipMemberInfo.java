/*
 * Holds a member's full name from the "FullName" key and parcels it as a single string. CREATOR
 * rebuilds it through the Parcel constructor.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipMemberInfo implements Parcelable {

    @SerializedName("FullName")
    private String mFullName;

    public String getFullName() {
        return mFullName;
    }

    public VipMemberInfo() {
    }

    // Parcelable Object.
    public VipMemberInfo(Parcel in) {
        // Any field added later must be written and read at the same position in both this
        // constructor and writeToParcel.
        mFullName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFullName);
    }

    public static final Parcelable.Creator<VipMemberInfo> CREATOR = new Parcelable.Creator<VipMemberInfo>() {
        public VipMemberInfo createFromParcel(Parcel in) {
            return new VipMemberInfo(in);
        }

        public VipMemberInfo[] newArray(int size) {
            return new VipMemberInfo[size];
        }
    };

}
