/*
 * Response envelope holding a message, a return code and a VipMemberData payload taken from the
 * "Data" key. Only the payload has a getter. The Parcel order is message, return code, payload,
 * shared by the constructor and writeToParcel, and CREATOR is how the platform rebuilds it.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipMemberDataRoot implements Parcelable {

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("ReturnCode")
    private String mReturnCode;

    @SerializedName("Data")
    private VipMemberData mDatum;

    public VipMemberData getDatum() {
        return mDatum;
    }

    public VipMemberDataRoot() {
    }

    public VipMemberDataRoot(Parcel in) {
        mMessage = in.readString();
        mReturnCode = in.readString();
        // The VipMemberData class loader lets readParcelable resolve the class name that
        // writeParcelable stored ahead of the payload.
        mDatum = in.readParcelable(VipMemberData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mMessage);
        out.writeString(mReturnCode);
        out.writeParcelable(mDatum, flags);
    }

    public static final Parcelable.Creator<VipMemberDataRoot> CREATOR =
        new Parcelable.Creator<VipMemberDataRoot>() {
            public VipMemberDataRoot createFromParcel(Parcel in) {
                return new VipMemberDataRoot(in);
            }

            public VipMemberDataRoot[] newArray(int size) {
                return new VipMemberDataRoot[size];
            }
        };

}
