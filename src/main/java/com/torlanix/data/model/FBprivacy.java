package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBprivacy implements Parcelable {
	String value;
	String description;

    protected FBprivacy(Parcel in) {
        value = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<FBprivacy> CREATOR = new Parcelable.Creator<FBprivacy>() {
        @Override
        public FBprivacy createFromParcel(Parcel in) {
            return new FBprivacy(in);
        }

        @Override
        public FBprivacy[] newArray(int size) {
            return new FBprivacy[size];
        }
    };
}
