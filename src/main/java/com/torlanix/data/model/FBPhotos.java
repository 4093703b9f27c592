/*
 * Carries an optional list of FBAttachment values across a Parcel, marking presence with one byte
 * so a null list comes back null rather than empty.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FBPhotos implements Parcelable{
	List<FBAttachment> data;
	public List<FBAttachment> getData(){
		return data;
	}
	
    /**
     * For example, a two-item list arrives as 0x01 followed by the written list; the constructor
     * sees 0x01, creates an empty ArrayList and readList appends both items.
     */
    protected FBPhotos(Parcel in) {
        if (in.readByte() == 0x01) {
            data = new ArrayList<FBAttachment>();
            in.readList(data, FBAttachment.class.getClassLoader());
        } else {
            data = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list writes only the 0x00 byte, which is why the reader must not call readList in
        // that case.
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }
    }
	
    public static final Parcelable.Creator<FBPhotos> CREATOR = new Parcelable.Creator<FBPhotos>() {
        @Override
        public FBPhotos createFromParcel(Parcel in) {
            return new FBPhotos(in);
        }

        @Override
        public FBPhotos[] newArray(int size) {
            return new FBPhotos[size];
        }
    };	
	
}
