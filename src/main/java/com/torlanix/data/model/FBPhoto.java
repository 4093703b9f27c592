/*
 * Parcelable set of seven string fields, with only fbid exposed by a getter. The constructor reads
 * them back in the order writeToParcel writes them, so reordering one side alone would swap values
 * between fields rather than fail.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBPhoto implements Parcelable{
	String aid;
	String pid;
	String fbid;
	String owner;
	/**
	 * Index, width and height are kept as strings, so they round-trip through the parcel unchanged
	 * and may be null.
	 */
	String index;
	String width;
	String height;
	
	public String getFbid(){
		return fbid;
	}
	
    protected FBPhoto(Parcel in) {
        aid = in.readString();
        pid = in.readString();
        fbid = in.readString();
        owner = in.readString();
        index = in.readString();
        width = in.readString();
        height = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        dest.writeString(pid);
        dest.writeString(fbid);
        dest.writeString(owner);
        dest.writeString(index);
        dest.writeString(width);
        dest.writeString(height);
    }
	
    public static final Parcelable.Creator<FBPhoto> CREATOR = new Parcelable.Creator<FBPhoto>() {
        @Override
        public FBPhoto createFromParcel(Parcel in) {
            return new FBPhoto(in);
        }

        @Override
        public FBPhoto[] newArray(int size) {
            return new FBPhoto[size];
        }
    };	
}
