/*
 * Wraps an optional list of FBMedia for passing through a Parcel; a single byte before the list
 * records whether it was null.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FBPhotoData implements Parcelable{
	List<FBMedia> media;

	public List<FBMedia> getMedia(){
		return media;
	}
	
	
    protected FBPhotoData(Parcel in) {
        // 0x01 means writeToParcel saw a list, possibly empty; 0x00 restores null, so callers of
        // getMedia must handle null.
        if (in.readByte() == 0x01) {
            media = new ArrayList<FBMedia>();
            // Each element was written by writeList as a type-tagged value, so FBMedia's loader is
            // needed to rebuild them.
            in.readList(media, FBMedia.class.getClassLoader());
        } else {
            media = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (media == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(media);
        }
    }	
	

    public static final Parcelable.Creator<FBPhotoData> CREATOR = new Parcelable.Creator<FBPhotoData>() {
        @Override
        public FBPhotoData createFromParcel(Parcel in) {
            return new FBPhotoData(in);
        }

        @Override
        public FBPhotoData[] newArray(int size) {
            return new FBPhotoData[size];
        }
    };	
}
