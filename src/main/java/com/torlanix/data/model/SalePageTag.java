/*
 * Holds one sale-page tag as three strings (Color, TypeDef, TypeDefDesc) and passes it through a
 * Parcel. SalePageShort writes and reads its tag list with this class and its CREATOR.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SalePageTag implements Parcelable
{
	public String Color;
	public String TypeDef;
	public String TypeDefDesc;

	public SalePageTag()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(Color);
		out.writeString(TypeDef);
		out.writeString(TypeDefDesc);
	}

	public static final Parcelable.Creator<SalePageTag> CREATOR = new Parcelable.Creator<SalePageTag>() {
		@Override
		public SalePageTag createFromParcel(Parcel in)
		{
			return new SalePageTag(in);
		}

		@Override
		public SalePageTag[] newArray(int size)
		{
			return new SalePageTag[size];
		}
	};

	/**
	 * Reads the three strings in the same order writeToParcel wrote them; swapping any two would
	 * silently swap their values.
	 */
	private SalePageTag(Parcel in)
	{
		Color = in.readString();
		TypeDef = in.readString();
		TypeDefDesc = in.readString();
	}
}
