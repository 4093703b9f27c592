/*
 * Holds one row of a weekly hot-sale ranking: ids, period, rank, shop, quantity sold, title,
 * picture, prices, source and a favourite flag. It passes through a Parcel by writing the fields
 * in declaration order and reading them back in that same order. SaleRankingWeekly writes a list
 * of these rows and rebuilds it with this class's CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SaleRankingWeeklyData implements Parcelable
{
    /**
     * The two ids are longs while the other numbers are ints, so the writer and the reader must
     * use writeLong and readLong for them; mixing the two sizes shifts every value after them.
     */
    public long HotSaleRanking_Id;
    public long HotSaleRanking_SalePageId;
    public String HotSaleRanking_PeriodDef;
    public int HotSaleRanking_Rank;
    public int HotSaleRanking_ShopId;
    public int HotSaleRanking_TotalSaleQty;
    public String HotSaleRanking_SalePageTitle;
    public String HotSaleRanking_PicUrl;
    public int HotSaleRanking_Price;
    public int HotSaleRanking_SuggestPrice;
    public String HotSaleRanking_Source;
    public boolean isFav;

    public SaleRankingWeeklyData()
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
        // The write order follows the field declaration order, which makes the constructor below
        // easy to check against it line by line.
        parcel.writeLong(HotSaleRanking_Id);
        parcel.writeLong(HotSaleRanking_SalePageId);
        parcel.writeString(HotSaleRanking_PeriodDef);
        parcel.writeInt(HotSaleRanking_Rank);
        parcel.writeInt(HotSaleRanking_ShopId);
        parcel.writeInt(HotSaleRanking_TotalSaleQty);
        parcel.writeString(HotSaleRanking_SalePageTitle);
        parcel.writeString(HotSaleRanking_PicUrl);
        parcel.writeInt(HotSaleRanking_Price);
        parcel.writeInt(HotSaleRanking_SuggestPrice);
        parcel.writeString(HotSaleRanking_Source);
        // The favourite flag comes last and is stored as 1 or 0.
        parcel.writeInt(isFav ? 1 : 0);
    }

    public static final Creator<SaleRankingWeeklyData> CREATOR = new Creator<SaleRankingWeeklyData>() {
        @Override
        public SaleRankingWeeklyData createFromParcel(Parcel parcel)
        {
            return new SaleRankingWeeklyData(parcel);
        }

        @Override
        public SaleRankingWeeklyData[] newArray(int i)
        {
            return new SaleRankingWeeklyData[i];
        }
    };

    /**
     * Reads in the same order as writeToParcel. For example, the two longs come first, then the
     * period string, then the rank as an int.
     */
    private SaleRankingWeeklyData(Parcel parcel)
    {
        HotSaleRanking_Id = parcel.readLong();
        HotSaleRanking_SalePageId = parcel.readLong();
        HotSaleRanking_PeriodDef = parcel.readString();
        HotSaleRanking_Rank = parcel.readInt();
        HotSaleRanking_ShopId = parcel.readInt();
        HotSaleRanking_TotalSaleQty = parcel.readInt();
        HotSaleRanking_SalePageTitle = parcel.readString();
        HotSaleRanking_PicUrl = parcel.readString();
        HotSaleRanking_Price = parcel.readInt();
        HotSaleRanking_SuggestPrice = parcel.readInt();
        HotSaleRanking_Source = parcel.readString();
        // Only a stored value of exactly 1 is read as true; any other int gives false.
        isFav = parcel.readInt() == 1 ? true : false;
    }
}
