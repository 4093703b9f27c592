/*
 * Holds one image entry of a sale page as public fields and parcels them. The private constructor
 * reads ints and strings in the same order that writeToParcel writes them, from Index through
 * SKUPropertyNameSet, so any change to one method must be mirrored in the other.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SalePageImage implements Parcelable {
    public int Index;
    public String Type;
    public int Id;
    public int Seq;
    public String Url;
    public String PicUrl;
    public String SKUPropertyNameSet;

    public SalePageImage() {

    }

    private SalePageImage(Parcel in) {
        Index = in.readInt();
        Type = in.readString();
        Id = in.readInt();
        Seq = in.readInt();
        Url = in.readString();
        PicUrl = in.readString();
        SKUPropertyNameSet = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(Index);
        out.writeString(Type);
        out.writeInt(Id);
        out.writeInt(Seq);
        out.writeString(Url);
        out.writeString(PicUrl);
        out.writeString(SKUPropertyNameSet);
    }

    /**
     * SalePageData uses this creator when it rebuilds its ImageList through createTypedArrayList.
     */
    public static final Creator<SalePageImage> CREATOR
            = new Creator<SalePageImage>() {
        public SalePageImage createFromParcel(Parcel in) {
            return new SalePageImage(in);
        }

        public SalePageImage[] newArray(int size) {
            return new SalePageImage[size];
        }
    };
}
