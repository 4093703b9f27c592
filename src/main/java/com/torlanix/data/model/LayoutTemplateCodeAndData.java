/*
 * Pairs a Code string with a list of LayoutTemplateData for parcelling. The string is written
 * first and the list second via writeTypedList, and the private constructor reads them in that
 * order using LayoutTemplateData's CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class LayoutTemplateCodeAndData implements Parcelable {
    public String Code;
    public ArrayList<LayoutTemplateData> Data;

    public LayoutTemplateCodeAndData() {
    }

    public static final Creator<LayoutTemplateCodeAndData> CREATOR = new Creator<LayoutTemplateCodeAndData>() {
        @Override
        public final LayoutTemplateCodeAndData createFromParcel(Parcel source) {
            return new LayoutTemplateCodeAndData(source);
        }

        @Override
        public final LayoutTemplateCodeAndData[] newArray(int size) {
            return new LayoutTemplateCodeAndData[size];
        }
    };

    private LayoutTemplateCodeAndData(Parcel parcel) {
        this.Code = parcel.readString();
        // A null Data list was written as count -1 and comes back null; otherwise the items are
        // rebuilt by LayoutTemplateData.CREATOR without any class-name lookup.
        this.Data = parcel.createTypedArrayList(LayoutTemplateData.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeTypedList(this.Data);
    }
}
