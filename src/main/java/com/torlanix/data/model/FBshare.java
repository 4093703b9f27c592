/*
 * Parcelable wrapper for one string, count, which is stored as text, so null or any string passes
 * through unchanged.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBshare implements Parcelable {
	String count;
	
	
    protected FBshare(Parcel in) {
        // The only read, matching the single writeString in writeToParcel.
        count = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
    }
	
    public static final Parcelable.Creator<FBshare> CREATOR = new Parcelable.Creator<FBshare>() {
        @Override
        public FBshare createFromParcel(Parcel in) {
            return new FBshare(in);
        }

        @Override
        public FBshare[] newArray(int size) {
            return new FBshare[size];
        }
    };	
}
