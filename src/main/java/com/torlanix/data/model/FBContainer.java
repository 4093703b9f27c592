/*
 * Wraps a public list of FBData entries and copies it through a Parcel behind a presence byte:
 * 0x00 for null, or 0x01 followed by the list.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FBContainer implements Parcelable {

    public List<FBData> data;

    protected FBContainer(Parcel in) {
        // The byte must be read before the list because writeToParcel writes it first. readList
        // fills the new ArrayList, resolving each element's class through the class loader of
        // FBData.
        if (in.readByte() == 0x01) {
            data = new ArrayList<FBData>();
            in.readList(data, FBData.class.getClassLoader());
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


    public static final Creator<FBContainer> CREATOR = new Creator<FBContainer>() {
        @Override
        public FBContainer createFromParcel(Parcel in) {
            return new FBContainer(in);
        }

        @Override
        public FBContainer[] newArray(int size) {
            return new FBContainer[size];
        }
    };

}
