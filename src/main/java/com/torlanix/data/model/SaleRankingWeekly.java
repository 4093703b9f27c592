/*
 * Wraps a weekly sales-ranking response made of a return code and a list of ranking rows, and
 * passes it through a Parcel. The code string is written first, followed by the rows, each of
 * which is written by SaleRankingWeeklyData itself.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SaleRankingWeekly implements Parcelable
{
    public String ReturnCode;
    public ArrayList<SaleRankingWeeklyData> data;

    public SaleRankingWeekly()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(this.ReturnCode);
        // The list is written with each row's own writeToParcel, so the reader must rebuild it
        // with SaleRankingWeeklyData.CREATOR.
        parcel.writeTypedList(data);
    }

    public static final Creator<SaleRankingWeekly> CREATOR = new Creator<SaleRankingWeekly>() {
        @Override
        public SaleRankingWeekly createFromParcel(Parcel parcel)
        {
            return new SaleRankingWeekly(parcel);
        }

        @Override
        public SaleRankingWeekly[] newArray(int i)
        {
            return new SaleRankingWeekly[i];
        }
    };

    private SaleRankingWeekly(Parcel parcel)
    {
        this.ReturnCode = parcel.readString();
        // Reads the return code first, then the list, matching the order in writeToParcel.
        data = parcel.createTypedArrayList(SaleRankingWeeklyData.CREATOR);
    }
}
