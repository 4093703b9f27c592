/*
 * Holds one location-based feed entry: a PhpLbsElement, an int range and a store_sort flag.
 * writeToParcel writes lbs inline through its own writeToParcel, then range, then the flag, and
 * the private constructor reads them back in that order. lbs must be non-null when writing.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhpLbsItem extends AbstractBaseModel implements Parcelable {

    public PhpLbsItem() {
        super();
    }

    private PhpLbsItem(Parcel in) {
        super();
        lbs = PhpLbsElement.CREATOR.createFromParcel(in);
        range = in.readInt();
        // store_sort is stored as 1 for true and 0 for false, and only a stored 1 reads back as
        // true.
        store_sort = in.readInt()==1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        lbs.writeToParcel(dest, flags);
        dest.writeInt(range);
        dest.writeInt(store_sort?1:0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpLbsItem> CREATOR = new Creator<PhpLbsItem>() {
        public PhpLbsItem createFromParcel(Parcel in) {
            return new PhpLbsItem(in);
        }

        public PhpLbsItem[] newArray(int size) {
            return new PhpLbsItem[size];
        }
    };

    public PhpLbsElement lbs;
    public int range;
    public boolean store_sort;
}
