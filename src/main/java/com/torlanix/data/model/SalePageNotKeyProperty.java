/*
 * Pairs a Title with an array of content strings and parcels both; SalePageData keeps these in
 * NotKeyPropertyList.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SalePageNotKeyProperty implements Parcelable {
    public String Title;
    public String[] ContentList;

    public SalePageNotKeyProperty() {

    }

    private SalePageNotKeyProperty(Parcel in) {
        Title = in.readString();
        // createStringArray returns null when a null array was written, so ContentList may be null
        // after unparcelling.
        ContentList = in.createStringArray();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(Title);
        out.writeStringArray(ContentList);
    }

    public static final Creator<SalePageNotKeyProperty> CREATOR
            = new Creator<SalePageNotKeyProperty>() {
        public SalePageNotKeyProperty createFromParcel(Parcel in) {
            return new SalePageNotKeyProperty(in);
        }

        public SalePageNotKeyProperty[] newArray(int size) {
            return new SalePageNotKeyProperty[size];
        }
    };
}
