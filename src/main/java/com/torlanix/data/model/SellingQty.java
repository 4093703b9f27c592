/*
 * Holds selling-quantity figures for one SKU: the goods SKU id, the quantity and the sale-product
 * SKU id. They are passed through a Parcel as three ints in declaration order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SellingQty implements Parcelable
{
	public int GoodsSKUId;
	public int SellingQty;
	public int SaleProductSKUId; 

	public SellingQty()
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
		out.writeInt(GoodsSKUId);
		out.writeInt(SellingQty);
		out.writeInt(SaleProductSKUId);

	}

	public static final Parcelable.Creator<SellingQty> CREATOR = new Parcelable.Creator<SellingQty>() {
		@Override
		public SellingQty createFromParcel(Parcel in)
		{
			return new SellingQty(in);
		}

		@Override
		public SellingQty[] newArray(int size)
		{
			return new SellingQty[size];
		}
	};

	/**
	 * Reads the three ints in write order. Swapping two lines here would exchange the ids and the
	 * quantity without any error.
	 */
	private SellingQty(Parcel in)
	{
		GoodsSKUId = in.readInt();
		SellingQty = in.readInt();
		SaleProductSKUId = in.readInt();
	}
}
