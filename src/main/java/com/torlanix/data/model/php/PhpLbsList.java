/*
 * Holds the location-based feed response: a type string and a list of PhpLbsItem. writeToParcel
 * writes the type and then the typed list, and the private constructor reads them in that order,
 * rebuilding each item through PhpLbsItem.CREATOR.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PhpLbsList implements Parcelable {

    public PhpLbsList() {
        super();
    }

    private PhpLbsList(Parcel in) {
        super();
        type = in.readString();
        // A null feed is written as length -1 and comes back as null.
        feed = in.createTypedArrayList(PhpLbsItem.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeTypedList(feed);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpLbsList> CREATOR = new Creator<PhpLbsList>() {
        public PhpLbsList createFromParcel(Parcel in) {
            return new PhpLbsList(in);
        }

        public PhpLbsList[] newArray(int size) {
            return new PhpLbsList[size];
        }
    };

    public String type;
    public ArrayList<PhpLbsItem> feed;
}
