/*
 * Wraps one FBPhotoData value, exposes it through a getter, and copies it through a Parcel with
 * writeValue and readValue.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBAttachment implements Parcelable {

    FBPhotoData attachment;

    public FBPhotoData getAttachment() {
        return attachment;
    }

    protected FBAttachment(Parcel in) {
        // readValue reads the type tag that writeValue stored with the value and uses this class
        // loader to find the class. A null attachment round-trips as null, and the cast throws if
        // the value read is not an FBPhotoData.
        attachment = (FBPhotoData) in.readValue(FBPhotoData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(attachment);
    }


    public static final Creator<FBAttachment> CREATOR = new Creator<FBAttachment>() {
        @Override
        public FBAttachment createFromParcel(Parcel in) {
            return new FBAttachment(in);
        }

        @Override
        public FBAttachment[] newArray(int size) {
            return new FBAttachment[size];
        }
    };

}
