package com.torlanix.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.shop.s000813.R;
import com.torlanix.sidebar.SidebarAdapter;

import java.util.ArrayList;

import app.shop.SalePageListMainFragment;
import app.shop.ShopType;

/**
 * 商城的一個分類; 在商城側邊欄中開啟該分類的商品清單.
 */
public final class MallCategory implements SidebarAdapter.SidebarEntry
{
	public int Id;
	public String Name;
	private Bundle args;

	private int badgeNum;

	public MallCategory(){}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(Id);
		out.writeString(Name);
	}

	public static final Parcelable.Creator<MallCategory> CREATOR = new Parcelable.Creator<MallCategory>()
	{
		public MallCategory createFromParcel(Parcel in)
		{
			return new MallCategory(in);
		}
		public MallCategory[] newArray(int size)
		{
			return new MallCategory[size];
		}
	};

	private MallCategory(Parcel in)
	{
		Id = in.readInt();
		Name = in.readString();
	}

	@Override
	public String getTag()
	{
		return "";
	}

	@Override
	public String getTitle()
	{
		return Name;
	}

	@Override
	public int getDrawableID()
	{
		return R.drawable.icon_side_list;
	}

	@Override
	public String getPictureUrl()
	{
		return null;
	}

	@Override
	public boolean isNeedLogin()
	{
		return false;
	}

	@Override
	public ArrayList<? extends SidebarAdapter.SidebarEntry> getChildEntry()
	{
		return null;
	}

	@Override
	public Class<?> getContentClss()
	{
		return SalePageListMainFragment.class;
	}

	@Override
	public Class<?> getSubentryClss()
	{
		return null;
	}

	@Override
	public boolean clickToRefreshContent()
	{
		return true;
	}

	@Override
	public Bundle getArgs()
	{
		if (args == null)
			args = new Bundle();

		args.putInt(ShopCategory.Key.CategoryId, Id);
		args.putSerializable(ShopCategory.Key.CategoryType, ShopType.Mall);
		args.putBoolean(ShopCategory.Key.LoadHomeBtn, true);
		args.putString(ShopCategory.Key.Title, getTitle());

		return args;
	}

	@Override
	public void setBadgeNum(int n)
	{
		badgeNum = n;
	}
}
