/*
 * Holds a total count together with a list of shop categories and passes both through a Parcel.
 * The list is written with each ShopCategory's own writeToParcel, which also writes its children.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShopCategoryList implements Parcelable
{
	public int TotalCount;
	public ArrayList<ShopCategory> List;

	public ShopCategoryList()
	{
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(TotalCount);
		out.writeTypedList(List);
	}
	
	public static final Parcelable.Creator<ShopCategoryList> CREATOR = new Parcelable.Creator<ShopCategoryList>() 
	{
		public ShopCategoryList createFromParcel(Parcel in) 
		{
			return new ShopCategoryList(in);
		}
		public ShopCategoryList[] newArray(int size) 
		{
			return new ShopCategoryList[size];
		}
	};
	
	/**
	 * Reads the count first and then the list, in the same order writeToParcel wrote them.
	 * ShopCategory.CREATOR rebuilds each category together with its nested children.
	 */
	private ShopCategoryList(Parcel in) 
	{
		TotalCount = in.readInt();
		List = in.createTypedArrayList(ShopCategory.CREATOR);
	}

}
