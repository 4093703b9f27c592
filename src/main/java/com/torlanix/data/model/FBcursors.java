/*
 * Parcels two strings, after and then before; the constructor must read them in that same order,
 * or the two values swap with no error because both are strings.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBcursors implements Parcelable{
	String after;
	/**
	 * Either string may be null; writeString and readString carry null through.
	 */
	String before;
	
    protected FBcursors(Parcel in) {
        after = in.readString();
        before = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(after);
        dest.writeString(before);
    }
	
    public static final Parcelable.Creator<FBcursors> CREATOR = new Parcelable.Creator<FBcursors>() {
        @Override
        public FBcursors createFromParcel(Parcel in) {
            return new FBcursors(in);
        }

        @Override
        public FBcursors[] newArray(int size) {
            return new FBcursors[size];
        }
    };	
}
