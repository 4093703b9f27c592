/*
 * Wraps a single PhpLocationElement together with the state held by AbstractBaseModel. It writes
 * the element first and the base state second, and the reading constructor consumes the parcel in
 * that same order.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhpLocationItem extends AbstractBaseModel implements Parcelable {

    public PhpLocationElement location;

    public PhpLocationItem() {
    }

    private PhpLocationItem(Parcel in) {
        // The element is read inline through its CREATOR with no null marker before it, so
        // writeToParcel must only be called once location is set.
        location = PhpLocationElement.CREATOR.createFromParcel(in);
        // Base fields follow the element in the parcel, so this must run after the element has
        // been read.
        super.baseParcelIn(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        location.writeToParcel(out, flags);
        super.writeToParcel(out, flags);
    }

    public static final Parcelable.Creator<PhpLocationItem> CREATOR = new Parcelable.Creator<PhpLocationItem>() {

        @Override
        public PhpLocationItem createFromParcel(Parcel source) {
            return new PhpLocationItem(source);
        }

        @Override
        public PhpLocationItem[] newArray(int size) {
            return new PhpLocationItem[size];
        }
    };
}
