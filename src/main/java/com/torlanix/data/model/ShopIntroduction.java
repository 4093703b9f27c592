/*
 * Wraps a single ShopIntroduceEntity so that Gson can read it from a JSON object keyed
 * "ShopIntroduceEntity" and Android can pass it through a Parcel. Parceling writes and reads the
 * entity's fields directly, without any extra header.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ShopIntroduction implements Parcelable
{
	/**
	 * Gson maps the JSON key "ShopIntroduceEntity" onto this field despite its different Java
	 * name.
	 */
	@SerializedName("ShopIntroduceEntity")
	public ShopIntroduceEntity ShopIntroduceEntity_2;

	public ShopIntroduction()
	{
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	public void writeToParcel(Parcel out, int flags)
	{
		// Writes the entity's fields straight into this parcel with no null marker, so the entity
		// must be non-null when this runs.
		ShopIntroduceEntity_2.writeToParcel(out, flags);
	}
	
	public static final Parcelable.Creator<ShopIntroduction> CREATOR = new Parcelable.Creator<ShopIntroduction>() 
	{
		public ShopIntroduction createFromParcel(Parcel in) 
		{
			return new ShopIntroduction(in);
		}
		public ShopIntroduction[] newArray(int size) 
		{
			return new ShopIntroduction[size];
		}
	};
	
	private ShopIntroduction(Parcel in) 
	{
		// Reads the entity directly through its CREATOR, which mirrors the marker-free write
		// above.
		ShopIntroduceEntity_2 = ShopIntroduceEntity.CREATOR.createFromParcel(in);
	}

}
