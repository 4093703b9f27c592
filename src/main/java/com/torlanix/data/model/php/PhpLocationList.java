/*
 * Carries a list of location items plus a type string, a sort flag and a cache time, and restores
 * them from a Parcel in the same field order they are written. Each item in feed is written and
 * rebuilt through PhpLocationItem's own parcel methods.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PhpLocationList implements Parcelable {

    public String type;
    public ArrayList<PhpLocationItem> feed;
    public boolean store_sort;
    public String cache_time;

    public PhpLocationList() {
    }

    private PhpLocationList(Parcel in) {
        type = in.readString();
        // createTypedArrayList matches writeTypedList and rebuilds each entry with
        // PhpLocationItem.CREATOR.
        feed = in.createTypedArrayList(PhpLocationItem.CREATOR);
        // The boolean travels as an int: true is written as 1, and only a stored 1 reads back as
        // true.
        store_sort = in.readInt() == 1;
        cache_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
        out.writeTypedList(feed);
        out.writeInt(store_sort ? 1 : 0);
        out.writeString(cache_time);
    }

    public static final Parcelable.Creator<PhpLocationList> CREATOR = new Parcelable.Creator<PhpLocationList>() {

        @Override
        public PhpLocationList createFromParcel(Parcel source) {
            return new PhpLocationList(source);
        }

        @Override
        public PhpLocationList[] newArray(int size) {
            return new PhpLocationList[size];
        }
    };
}
