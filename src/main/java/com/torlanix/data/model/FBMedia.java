/*
 * Parcelable holder of four strings and an optional FBPhoto, of which only the photo has a getter.
 * writeToParcel and the constructor handle the fields in the same order: href, alt, type, src,
 * then photo.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBMedia implements Parcelable{
	String href;
	String alt;
	String type;
	String src;
	FBPhoto photo;
	
	public FBPhoto getPhoto(){
		return photo;
	}
	
    protected FBMedia(Parcel in) {
        href = in.readString();
        alt = in.readString();
        type = in.readString();
        src = in.readString();
        // readValue restores the photo or null from the type-tagged writeValue below; it must stay
        // last to match the write order.
        photo = (FBPhoto) in.readValue(FBPhoto.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(href);
        dest.writeString(alt);
        dest.writeString(type);
        dest.writeString(src);
        dest.writeValue(photo);
    }

    public static final Parcelable.Creator<FBMedia> CREATOR = new Parcelable.Creator<FBMedia>() {
        @Override
        public FBMedia createFromParcel(Parcel in) {
            return new FBMedia(in);
        }

        @Override
        public FBMedia[] newArray(int size) {
            return new FBMedia[size];
        }
    };	
	
}
