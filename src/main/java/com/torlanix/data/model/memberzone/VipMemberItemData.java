/*
 * Response envelope holding a return code, a message and a VipKeyInData payload under the "Data"
 * key. Only the payload has a getter. The Parcel order is return code, message, payload, which is
 * the reverse of the first two fields in VipMemberDataRoot. Each class's own constructor and
 * writeToParcel must therefore agree with each other, not with that class.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipMemberItemData implements Parcelable {

    @SerializedName("ReturnCode")
    private String mReturnCode;

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("Data")
    private VipKeyInData mVipKeyInData;

    public VipKeyInData getDatum() {
        return mVipKeyInData;
    }

    public VipMemberItemData() {
    }

    public VipMemberItemData(Parcel in) {
        mReturnCode = in.readString();
        mMessage = in.readString();
        // The VipKeyInData class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        mVipKeyInData = in.readParcelable(VipKeyInData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mReturnCode);
        dest.writeString(mMessage);
        dest.writeParcelable(mVipKeyInData, flags);
    }

    public static final Creator<VipMemberItemData> CREATOR = new Creator<VipMemberItemData>() {
        @Override
        public VipMemberItemData createFromParcel(Parcel in) {
            return new VipMemberItemData(in);
        }

        @Override
        public VipMemberItemData[] newArray(int size) {
            return new VipMemberItemData[size];
        }
    };

}
