/*
 * Holds a name and a link string and copies them through a Parcel in that order. The only
 * constructor is protected, so instances come from the Parcel CREATOR or from code in this package
 * or a subclass.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FBAction implements Parcelable {

    String name;
    String link;


    protected FBAction(Parcel in) {
        name = in.readString();
        link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(link);
    }


    public static final Creator<FBAction> CREATOR = new Creator<FBAction>() {
        @Override
        public FBAction createFromParcel(Parcel in) {
            return new FBAction(in);
        }

        @Override
        public FBAction[] newArray(int size) {
            return new FBAction[size];
        }
    };

}
