/*
 * Wraps a list of FBCommnetUser entries and copies it through a Parcel. A presence byte is written
 * before the list, so a null list and a non-null list stay distinct after the trip.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FBComments implements Parcelable {

    List<FBCommnetUser> data;

    protected FBComments(Parcel in) {
        // Only 0x01 means a list follows; any other byte leaves data null. readList appends each
        // element into the fresh ArrayList, using the class loader of FBCommnetUser to rebuild it.
        if (in.readByte() == 0x01) {
            data = new ArrayList<FBCommnetUser>();
            in.readList(data, FBCommnetUser.class.getClassLoader());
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
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }
    }


    public static final Creator<FBComments> CREATOR = new Creator<FBComments>() {
        @Override
        public FBComments createFromParcel(Parcel in) {
            return new FBComments(in);
        }

        @Override
        public FBComments[] newArray(int size) {
            return new FBComments[size];
        }
    };

}
