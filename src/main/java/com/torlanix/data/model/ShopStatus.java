/*
 * Holds a single flag saying whether a shop is enabled, and passes it through a Parcel as an int
 * of 1 or 0.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShopStatus implements Parcelable
{

	public boolean IsEnable;

	public ShopStatus()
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
		out.writeInt(IsEnable ? 1 : 0);
	}

	public static final Parcelable.Creator<ShopStatus> CREATOR = new Parcelable.Creator<ShopStatus>() {
		@Override
		public ShopStatus createFromParcel(Parcel in)
		{
			return new ShopStatus(in);
		}

		@Override
		public ShopStatus[] newArray(int size)
		{
			return new ShopStatus[size];
		}
	};

	private ShopStatus(Parcel in)
	{
		// Only a stored 1 counts as enabled; any other int gives false.
		IsEnable = in.readInt() == 1 ? true : false;
	}
}
