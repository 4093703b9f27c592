package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBlikeData implements Parcelable {
	String id;
	String name;

    protected FBlikeData(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<FBlikeData> CREATOR = new Parcelable.Creator<FBlikeData>() {
        @Override
        public FBlikeData createFromParcel(Parcel in) {
            return new FBlikeData(in);
        }

        @Override
        public FBlikeData[] newArray(int size) {
            return new FBlikeData[size];
        }
    };
}
