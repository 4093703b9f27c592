/*
 * Holds a search term that names either a sale page or a shop, and passes it through a Parcel as
 * two strings in a fixed order. toString picks whichever term is set so that the object can be
 * shown directly as text.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SearchTerm implements Parcelable
{
	public String SalePageTermText;
	public String ShopTermText;

	public SearchTerm()
	{
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(SalePageTermText);
		dest.writeString(ShopTermText);
	}

	public static final Parcelable.Creator<SearchTerm> CREATOR = new Parcelable.Creator<SearchTerm>() {
		@Override
		public SearchTerm createFromParcel(Parcel source)
		{
			return new SearchTerm(source);
		}

		@Override
		public SearchTerm[] newArray(int size)
		{
			return new SearchTerm[size];
		}
	};
	
	private SearchTerm(Parcel source)
	{
		SalePageTermText = source.readString();
		ShopTermText = source.readString();
		
	}

	/**
	 * Prefers the sale-page text. If SalePageTermText is null, it returns ShopTermText, which may
	 * also be null. For example, a term with only ShopTermText "abc" prints "abc", and one with
	 * both set prints the sale-page text.
	 */
	@Override
	public String toString()
	{
		if (SalePageTermText != null)
			return SalePageTermText;
		else
			return ShopTermText;
			
	}
}
