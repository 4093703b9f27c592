/*
 * Describes how an input field is shown: its drop-down choices, a note and a column name, all read
 * by Gson from JSON keys. The constructor and writeToParcel share one Parcel order: the typed list
 * first, then the note, then the column name. Only the drop-down list has a getter.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VipKeyInDisplay implements Parcelable {

    @SerializedName("DropDownEntities")
    private List<VipKeyInDropDownEntity> mDropDownEntities;

    public List<VipKeyInDropDownEntity> getDropDownEntities() {
        return mDropDownEntities;
    }

    @SerializedName("Note")
    private String mNote;

    @SerializedName("ColumnName")
    private String mColumnName;

    public VipKeyInDisplay() {
    }

    public VipKeyInDisplay(Parcel in) {
        // The list is created first because readTypedList fills an existing list. Each entry is
        // rebuilt with VipKeyInDropDownEntity.CREATOR.
        mDropDownEntities = new ArrayList<VipKeyInDropDownEntity>();
        in.readTypedList(mDropDownEntities, VipKeyInDropDownEntity.CREATOR);
        mNote = in.readString();
        mColumnName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mDropDownEntities);
        // The note and column name have no getters, but they are still parcelled so that a copy
        // keeps them.
        dest.writeString(mNote);
        dest.writeString(mColumnName);
    }

    public static final Creator<VipKeyInDisplay> CREATOR = new Creator<VipKeyInDisplay>() {
        public VipKeyInDisplay createFromParcel(Parcel in) {
            return new VipKeyInDisplay(in);
        }

        public VipKeyInDisplay[] newArray(int size) {
            return new VipKeyInDisplay[size];
        }
    };

}
