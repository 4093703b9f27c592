/*
 * Parcelable pair of an optional FBlikeData list and an FBpaging object. The list goes first
 * behind a presence byte, then the paging object as a type-tagged value. The constructor reads
 * them in that order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FBlikes implements Parcelable{
	List<FBlikeData> data;
	FBpaging paging;
	
    protected FBlikes(Parcel in) {
        if (in.readByte() == 0x01) {
            data = new ArrayList<FBlikeData>();
            in.readList(data, FBlikeData.class.getClassLoader());
        } else {
            // 0x00 was written for a null list; leaving data null and skipping readList keeps the
            // stream aligned for the paging read that follows.
            data = null;
        }
        paging = (FBpaging) in.readValue(FBpaging.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }
        dest.writeValue(paging);
    }	
	
    public static final Parcelable.Creator<FBlikes> CREATOR = new Parcelable.Creator<FBlikes>() {
        @Override
        public FBlikes createFromParcel(Parcel in) {
            return new FBlikes(in);
        }

        @Override
        public FBlikes[] newArray(int size) {
            return new FBlikes[size];
        }
    };	
	
}
