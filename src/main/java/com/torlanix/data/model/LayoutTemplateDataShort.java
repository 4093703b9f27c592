package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 廣告請求附帶的簡短版型資訊; 呼叫端都傳 null.
 */
public final class LayoutTemplateDataShort implements Parcelable {

    public LayoutTemplateDataShort() {
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Parcelable.Creator<LayoutTemplateDataShort> CREATOR = new Parcelable.Creator<LayoutTemplateDataShort>() {
        public final LayoutTemplateDataShort createFromParcel(Parcel parcel) {
            return new LayoutTemplateDataShort();
        }

        public final LayoutTemplateDataShort[] newArray(int size) {
            return new LayoutTemplateDataShort[size];
        }
    };
}
