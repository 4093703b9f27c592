package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 商城的全部分類 (Category/GetAllList).
 */
public final class MallCategoryList implements Parcelable
{
	public ArrayList<MallCategory> data;

	public MallCategoryList()
	{
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		out.writeTypedList(data);
	}

	public static final Parcelable.Creator<MallCategoryList> CREATOR = new Parcelable.Creator<MallCategoryList>()
	{
		public MallCategoryList createFromParcel(Parcel in)
		{
			return new MallCategoryList(in);
		}
		public MallCategoryList[] newArray(int size)
		{
			return new MallCategoryList[size];
		}
	};

	private MallCategoryList(Parcel in)
	{
		data = in.createTypedArrayList(MallCategory.CREATOR);
	}
}
