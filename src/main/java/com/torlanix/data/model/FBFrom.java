package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBFrom implements Parcelable {
	String id;
	String name;

	public String getName() {
		return name;
	}

    protected FBFrom(Parcel in) {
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

    public static final Parcelable.Creator<FBFrom> CREATOR = new Parcelable.Creator<FBFrom>() {
        @Override
        public FBFrom createFromParcel(Parcel in) {
            return new FBFrom(in);
        }

        @Override
        public FBFrom[] newArray(int size) {
            return new FBFrom[size];
        }
    };
}
