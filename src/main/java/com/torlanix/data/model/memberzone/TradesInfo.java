/*
 * Holds a member's trade summary, filled by Gson from the SerializedName keys, and copies it
 * through an Android Parcel. The Parcel constructor reads three strings and two ints in exactly
 * the order writeToParcel writes them, and CREATOR calls that constructor. The date-time values
 * stay raw strings, so nothing here parses or checks their format.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TradesInfo implements Parcelable {

    @SerializedName("LastMobileTradesDateTime")
    private String mLastMobileTradesDateTime;

    public String getLastMobileTradesDateTime() {
        return mLastMobileTradesDateTime;
    }

    @SerializedName("MobileTradesSum")
    private int mMobileTradesSum;

    public int getMobileTradesSum() {
        return mMobileTradesSum;
    }

    @SerializedName("LastLocationTradesDateTime")
    private String mLastLocationTradesDateTime;

    public String getLastLocationTradesDateTime() {
        return mLastLocationTradesDateTime;
    }

    @SerializedName("LocationTradesSum")
    private int mLocationTradesSum;

    public int getLocationTradesSum() {
        return mLocationTradesSum;
    }

    @SerializedName("LastTradesDataUpdatedDateTime")
    private String mLastTradesDataUpdatedDateTime;

    public String getLastTradesDataUpdatedDateTime() {
        return mLastTradesDataUpdatedDateTime;
    }

    /**
     * Gson can use this no-argument constructor. Any JSON key that is absent leaves its field at
     * the Java default: null for strings, 0 for sums.
     */
    public TradesInfo() {
    }

    // Parcelable Object.
    public TradesInfo(Parcel in) {
        // The read order must stay string, int, string, int, string, matching writeToParcel.
        // Reordering or skipping one read shifts every later value into the wrong field.
        mLastMobileTradesDateTime = in.readString();
        mMobileTradesSum = in.readInt();
        mLastLocationTradesDateTime = in.readString();
        mLocationTradesSum = in.readInt();
        mLastTradesDataUpdatedDateTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the Parcel constructor,
        // or copies come back misaligned.
        dest.writeString(mLastMobileTradesDateTime);
        dest.writeInt(mMobileTradesSum);
        dest.writeString(mLastLocationTradesDateTime);
        dest.writeInt(mLocationTradesSum);
        dest.writeString(mLastTradesDataUpdatedDateTime);
    }

    public static final Creator<TradesInfo> CREATOR = new Creator<TradesInfo>() {

        @Override
        public TradesInfo[] newArray(int size) {
            return new TradesInfo[size];
        }

        @Override
        public TradesInfo createFromParcel(Parcel in) {
            return new TradesInfo(in);
        }
    };

}
