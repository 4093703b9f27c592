/*
 * Parcels a single FBcursors value through writeValue, so a null cursors field survives the round
 * trip and the reader resolves the type through FBcursors' class loader.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBpaging implements Parcelable{
	FBcursors cursors;
	
    protected FBpaging(Parcel in) {
        cursors = (FBcursors) in.readValue(FBcursors.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cursors);
    }
	
    public static final Parcelable.Creator<FBpaging> CREATOR = new Parcelable.Creator<FBpaging>() {
        @Override
        public FBpaging createFromParcel(Parcel in) {
            return new FBpaging(in);
        }

        @Override
        public FBpaging[] newArray(int size) {
            return new FBpaging[size];
        }
    };	
}
