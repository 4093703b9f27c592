/*
 * Carries a short summary of one sale page (shop and page ids, titles, prices, favourite flag,
 * pictures, delivery and promotion flags, tags) between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed sequence, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. Booleans travel as ints, and the
 * tag list is written with each SalePageTag's own writeToParcel and rebuilt with
 * SalePageTag.CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SalePageShort implements Parcelable
{
	public int      ShopId;
	public int      SalePageId;
	public String   Title;
	public String   SubTitle;
	public int      Price;
	public int      SuggestPrice;
	public boolean  IsFav;
	public String   SellingStartDateTime;
	public int      Sort;
	public int      PV;
	public String   PicUrl;
	public String[] PicList;
	public int      ImageCount;
	public boolean IsFreeFee;
	public boolean IsHasStoreDelivery;
	public boolean IsHasLowTemperature;
	public boolean IsHasPromotion;
	public ArrayList<SalePageTag> Tags;

	public SalePageShort()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The write order here is the wire format, and it differs from the field declaration order:
	 * SuggestPrice comes after PicList, not after Price. Any field added or moved must be changed
	 * at the same position in the Parcel constructor, or every later value is read into the wrong
	 * field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(ShopId);
		dest.writeInt(SalePageId);
		dest.writeString(Title);
		dest.writeString(SubTitle);
		dest.writeInt(Price);
		// Booleans are stored as 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(IsFav ? 1 : 0);
		dest.writeString(SellingStartDateTime);
		dest.writeInt(Sort);
		dest.writeInt(PV);
		dest.writeString(PicUrl);
		dest.writeStringArray(PicList);
		dest.writeInt(SuggestPrice);
		dest.writeInt(ImageCount);
		dest.writeInt(IsFreeFee ? 1 : 0);
		dest.writeInt(IsHasStoreDelivery ? 1 : 0);
		dest.writeInt(IsHasLowTemperature ? 1 : 0);
		dest.writeInt(IsHasPromotion ? 1 : 0);
		// Each tag is written with SalePageTag.writeToParcel, so the reader must use
		// SalePageTag.CREATOR to rebuild the list.
		dest.writeTypedList(Tags);

	}

	/**
	 * Android looks up this public static field by the exact name CREATOR to rebuild instances
	 * from a parcel.
	 */
	public static final Parcelable.Creator<SalePageShort> CREATOR = new Parcelable.Creator<SalePageShort>() {
		@Override
		public SalePageShort createFromParcel(Parcel source)
		{
			return new SalePageShort(source);
		}

		@Override
		public SalePageShort[] newArray(int size)
		{
			return new SalePageShort[size];
		}
	};

	/**
	 * Reads values in exactly the order writeToParcel wrote them. For example, the int that
	 * follows the PicList array is SuggestPrice, not Price.
	 */
	private SalePageShort(Parcel source)
	{
		ShopId = source.readInt();
		SalePageId = source.readInt();
		Title = source.readString();
		SubTitle = source.readString();
		Price = source.readInt();
		IsFav = (source.readInt() == 1 ? true : false);
		SellingStartDateTime = source.readString();
		Sort = source.readInt();
		PV = source.readInt();
		PicUrl = source.readString();
		PicList = source.createStringArray();
		SuggestPrice = source.readInt();
		ImageCount = source.readInt();
		IsFreeFee = source.readInt() == 1 ? true : false;
		IsHasStoreDelivery = source.readInt() == 1 ? true : false;
		IsHasLowTemperature = source.readInt() == 1 ? true : false;
		IsHasPromotion = source.readInt() == 1 ? true : false;
		Tags = source.createTypedArrayList(SalePageTag.CREATOR);
	}
}
