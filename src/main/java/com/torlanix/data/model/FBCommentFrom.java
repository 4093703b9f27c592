package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBCommentFrom implements Parcelable {
	String id;
	String name;

    protected FBCommentFrom(Parcel in) {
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

    public static final Parcelable.Creator<FBCommentFrom> CREATOR = new Parcelable.Creator<FBCommentFrom>() {
        @Override
        public FBCommentFrom createFromParcel(Parcel in) {
            return new FBCommentFrom(in);
        }

        @Override
        public FBCommentFrom[] newArray(int size) {
            return new FBCommentFrom[size];
        }
    };
}
