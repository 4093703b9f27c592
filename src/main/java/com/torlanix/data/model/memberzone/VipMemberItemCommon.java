/*
 * Defines one configurable member field: its label, hint, current value and column name, flags for
 * read-only, required, in use and bound, and a VipKeyInDisplay holding drop-down choices. Gson
 * fills these from JSON keys. The Parcel stores each boolean as the int 1 or 0 and nests the
 * display as a Parcelable, in one fixed order that the constructor and writeToParcel share.
 * VipKeyInData carries lists of these objects.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipMemberItemCommon implements Parcelable {

    @SerializedName("CustomName")
    private String mCustomName;

    public String getCustomName() {
        return mCustomName;
    }

    @SerializedName("ColumnHint")
    private String mColumnHint;

    public String getColumnHint() {
        return mColumnHint;
    }

    @SerializedName("IsReadOnly")
    private boolean mIsReadOnly;

    public boolean isIsReadOnly() {
        return mIsReadOnly;
    }

    @SerializedName("Display")
    private VipKeyInDisplay mVipKeyInDisplay;

    public VipKeyInDisplay getDisplay() {
        return mVipKeyInDisplay;
    }


    @SerializedName("IsRequire")
    private boolean mIsRequire;

    public boolean isIsRequire() {
        return mIsRequire;
    }

    @SerializedName("IsUsing")
    private boolean mIsUsing;

    public boolean isIsUsing() {
        return mIsUsing;
    }

    @SerializedName("Value")
    private String mValue;

    public String getValue() {
        return mValue;
    }

    @SerializedName("IsBound")
    private boolean mIsBound;

    public boolean isIsBound() {
        return mIsBound;
    }

    @SerializedName("ColumnName")
    private String mColumnName;

    public String getColumnName() {
        return mColumnName;
    }

    public VipMemberItemCommon() {
    }

    public VipMemberItemCommon(Parcel in) {
        mCustomName = in.readString();
        mColumnHint = in.readString();
        // A flag reads back as true only when the stored int is exactly 1. writeToParcel writes
        // only 1 or 0, so a flag survives the round trip unchanged.
        mIsReadOnly = (in.readInt() == 1);
        // The display sits between the read-only flag and the required flag. Moving it in one
        // method but not the other misaligns every later read.
        mVipKeyInDisplay = in.readParcelable(VipKeyInDisplay.class.getClassLoader());
        mIsRequire = (in.readInt() == 1);
        mIsUsing = (in.readInt() == 1);
        mValue = in.readString();
        mIsBound = (in.readInt() == 1);
        mColumnName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCustomName);
        dest.writeString(mColumnHint);
        // The booleans are written as ints to match the readInt()==1 checks in the constructor.
        // For example, true is stored as 1.
        dest.writeInt(mIsReadOnly ? 1 : 0);
        dest.writeParcelable(mVipKeyInDisplay, flags);
        dest.writeInt(mIsRequire ? 1 : 0);
        dest.writeInt(mIsUsing ? 1 : 0);
        dest.writeString(mValue);
        dest.writeInt(mIsBound ? 1 : 0);
        // The column name is last in both methods, so a new field can be appended after it here
        // and in the constructor.
        dest.writeString(mColumnName);
    }

    public static final Creator<VipMemberItemCommon> CREATOR = new Creator<VipMemberItemCommon>() {
        public VipMemberItemCommon createFromParcel(Parcel in) {
            return new VipMemberItemCommon(in);
        }

        public VipMemberItemCommon[] newArray(int size) {
            return new VipMemberItemCommon[size];
        }
    };

}
