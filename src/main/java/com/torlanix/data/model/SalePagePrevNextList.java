/*
 * Holds a sale page id, a number, a category id and the two SalePageShort lists PrevSalepageIds
 * and NextSalepageIds, and parcels them.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 銷售頁上下頁 List
 */
public final class SalePagePrevNextList implements Parcelable {
    public int SalePageId;
    public int Number;
    public int CategoryId;
    public ArrayList<SalePageShort> PrevSalepageIds;
    public ArrayList<SalePageShort> NextSalepageIds;

    public SalePagePrevNextList() {

    }

    /**
     * Reads the three ints first and then the Prev list before the Next list, which is the order
     * writeToParcel uses. Swapping the two list reads would raise no error but would silently
     * exchange their contents, because both lists hold the same element type.
     */
    private SalePagePrevNextList(Parcel in) {
        SalePageId = in.readInt();
        Number = in.readInt();
        CategoryId = in.readInt();

        PrevSalepageIds = in.createTypedArrayList(SalePageShort.CREATOR);
        NextSalepageIds = in.createTypedArrayList(SalePageShort.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(SalePageId);
        out.writeInt(Number);
        out.writeInt(CategoryId);

        out.writeTypedList(PrevSalepageIds);
        out.writeTypedList(NextSalepageIds);
    }

    public static final Creator<SalePagePrevNextList> CREATOR
            = new Creator<SalePagePrevNextList>() {
        public SalePagePrevNextList createFromParcel(Parcel in) {
            return new SalePagePrevNextList(in);
        }

        public SalePagePrevNextList[] newArray(int size) {
            return new SalePagePrevNextList[size];
        }
    };
}
