/*
 * Wraps a list of AnnouncementAction objects and parcels it, writing a one-byte flag before the
 * list so that a null list comes back as null rather than as an empty list.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Announcement implements Parcelable {

    /**
     * Starts empty under the no-argument constructor; only the parcel constructor can set it to
     * null.
     */
    private List<AnnouncementAction> Actions = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so a caller's changes affect this object.
     */
    public List<AnnouncementAction> getActions() {
        return Actions;
    }

    public Announcement() {
    }

    protected Announcement(Parcel in) {
        // readList appends into an existing list, which is why a fresh ArrayList is made before
        // reading.
        if (in.readByte() == 0x01) {
            Actions = new ArrayList<AnnouncementAction>();
            in.readList(Actions, AnnouncementAction.class.getClassLoader());
        } else {
            Actions = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (Actions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(Actions);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel in) {
            return new Announcement(in);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}
