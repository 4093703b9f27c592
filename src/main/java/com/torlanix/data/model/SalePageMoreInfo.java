/*
 * Holds four sale-product detail values and parcels them in a fixed order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SalePageMoreInfo implements Parcelable {
    /**
     * SalePage_Id is a String while SaleProduct_Id is an int, so each one is read and written with
     * the matching string or int call.
     */
    public String SalePage_Id;
    public int SaleProduct_Id;
    public String SaleProduct_Title;
    public String SaleProductDesc_Content;

    public SalePageMoreInfo() {

    }

    /**
     * Reads string, int, string, string, the same sequence that writeToParcel emits; changing the
     * types or the order would misread the parcel.
     */
    private SalePageMoreInfo(Parcel in) {
        SalePage_Id = in.readString();
        SaleProduct_Id = in.readInt();
        SaleProduct_Title = in.readString();
        SaleProductDesc_Content = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(SalePage_Id);
        out.writeInt(SaleProduct_Id);
        out.writeString(SaleProduct_Title);
        out.writeString(SaleProductDesc_Content);
    }

    public static final Creator<SalePageMoreInfo> CREATOR
            = new Creator<SalePageMoreInfo>() {
        public SalePageMoreInfo createFromParcel(Parcel in) {
            return new SalePageMoreInfo(in);
        }

        public SalePageMoreInfo[] newArray(int size) {
            return new SalePageMoreInfo[size];
        }
    };
}
