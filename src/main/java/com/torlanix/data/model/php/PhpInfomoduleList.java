/*
 * Wraps the info-module feed as a list of PhpInfomoduleItem. writeTypedList writes the length and
 * then each item, and the private constructor rebuilds the list through PhpInfomoduleItem.CREATOR.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PhpInfomoduleList implements Parcelable {

    public PhpInfomoduleList() {
        super();
    }

    private PhpInfomoduleList(Parcel in) {
        super();
        // A null feed written as length -1 reads back as null.
        feed = in.createTypedArrayList(PhpInfomoduleItem.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(feed);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpInfomoduleList> CREATOR = new Creator<PhpInfomoduleList>() {
        public PhpInfomoduleList createFromParcel(Parcel in) {
            return new PhpInfomoduleList(in);
        }

        public PhpInfomoduleList[] newArray(int size) {
            return new PhpInfomoduleList[size];
        }
    };

    public ArrayList<PhpInfomoduleItem> feed;
}
