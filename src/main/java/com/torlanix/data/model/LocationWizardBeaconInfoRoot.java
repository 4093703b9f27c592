package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of Location/AddLocationMemberRequest: whether the store accepted the beacon the app ranged.
 */
public final class LocationWizardBeaconInfoRoot implements Parcelable {

    public static final Parcelable.Creator<LocationWizardBeaconInfoRoot> CREATOR = new Parcelable.Creator<LocationWizardBeaconInfoRoot>() {
        public LocationWizardBeaconInfoRoot createFromParcel(Parcel source) {
            return new LocationWizardBeaconInfoRoot(source);
        }

        public LocationWizardBeaconInfoRoot[] newArray(int size) {
            return new LocationWizardBeaconInfoRoot[size];
        }
    };

    private String ReturnCode;
    private String Message;

    public LocationWizardBeaconInfoRoot() {
    }

    private LocationWizardBeaconInfoRoot(Parcel in) {
        this.ReturnCode = in.readString();
        this.Message = in.readString();
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        dest.writeString(this.Message);
    }
}
