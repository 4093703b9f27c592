/*
 * Parcelable record for one pay type of a shop: an enabled flag, two strings and two int ids. The
 * flag goes first as an int, followed by TypeDef, TypeDefDesc, Id and ShopId, and the private
 * constructor reads them in that same sequence.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstallmentShopPayTypeList implements Parcelable {
    public boolean IsEnabled;
    public String TypeDef;
    public String TypeDefDesc;
    public int Id;
    public int ShopId;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Written as 1 or 0; the reader maps 1 to true and any other value to false.
        dest.writeInt(this.IsEnabled ? 1 : 0);
        dest.writeString(this.TypeDef);
        dest.writeString(this.TypeDefDesc);
        dest.writeInt(this.Id);
        dest.writeInt(this.ShopId);
    }

    public static final Creator<InstallmentShopPayTypeList> CREATOR = new Creator<InstallmentShopPayTypeList>() {
        @Override
        public final InstallmentShopPayTypeList createFromParcel(Parcel source) {
            return new InstallmentShopPayTypeList(source);
        }

        @Override
        public final InstallmentShopPayTypeList[] newArray(int size) {
            return new InstallmentShopPayTypeList[size];
        }
    };

    private InstallmentShopPayTypeList(Parcel parcel) {
        this.IsEnabled = parcel.readInt() == 1;
        this.TypeDef = parcel.readString();
        this.TypeDefDesc = parcel.readString();
        this.Id = parcel.readInt();
        this.ShopId = parcel.readInt();
    }

    /**
     * Leaves the fields at their defaults: IsEnabled false, ids 0, strings null.
     */
    public InstallmentShopPayTypeList() {
    }
}
