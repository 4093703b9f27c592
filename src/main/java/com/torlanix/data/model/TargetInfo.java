/*
 * Describes a target by type, id, property, act and position, all as strings, and parcels them.
 * The private constructor reads the five strings in the order writeToParcel writes them, and
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TargetInfo implements Parcelable {
    public String TargetType;
    public String TargetId;
    public String TargetProperty;
    public String TargetAct;
    public String TargetPosition;

    public TargetInfo() {
    }

    private TargetInfo(Parcel in) {
        TargetType = in.readString();
        TargetId = in.readString();
        TargetProperty = in.readString();
        TargetAct = in.readString();
        TargetPosition = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are allowed here, because Parcel writes them with a marker and readString
     * returns null for them.
     */
    public final void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(TargetType);
        parcel.writeString(TargetId);
        parcel.writeString(TargetProperty);
        parcel.writeString(TargetAct);
        parcel.writeString(TargetPosition);
    }

    public static final Parcelable.Creator<TargetInfo> CREATOR = new Parcelable.Creator<TargetInfo>() {
        public final TargetInfo createFromParcel(Parcel parcel) {
            return new TargetInfo(parcel);
        }

        public final TargetInfo[] newArray(int size) {
            return new TargetInfo[size];
        }
    };
}
