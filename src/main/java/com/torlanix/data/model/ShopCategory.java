/*
 * Models a shop category as a node in a tree, where ChildList holds the sub-categories and may be
 * null or empty. It also serves as a sidebar entry that tells the sidebar which fragment shows its
 * sale pages and which fragment, if any, lists its children. The fragment's arguments are built
 * from the node's own id, title and children. The node passes through a Parcel recursively: the
 * child list is written with each child's own writeToParcel and rebuilt with this class's CREATOR.
 */
package com.torlanix.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.shop.s000813.R;
import com.torlanix.sidebar.SidebarAdapter;

import java.util.ArrayList;

import app.shop.SalePageListMainFragment;
import app.shop.ShopCategorySubFragment;
import app.shop.ShopType;

public final class ShopCategory implements SidebarAdapter.SidebarEntry
{
	public int ShopCategory_Id;
	public int ShopCategory_ParentId;
	public String ShopCategory_ParentName;
	public String ShopCategory_Name;
	public int ShopCategory_Sort;
	public boolean ShopCategory_IsParent;
	public int ShopCategory_Level;
	public int Count;
	public ArrayList<ShopCategory> ChildList;
	/**
	 * Only the fields written in writeToParcel travel through a parcel, so ShopCategory_PictureUrl
	 * and args are back at their defaults after a round trip.
	 */
	private String tag;
    public String ShopCategory_PictureUrl;
	private Bundle args;
	
	private int badgeNum;
	
	public ShopCategory(){}
	
	/**
	 * Builds a grouping node that has only a title and a list of children; its id and other
	 * numbers stay at 0.
	 */
	public ShopCategory(String title, ArrayList<ShopCategory> data)
	{
		this.ShopCategory_Name =  title;
		this.ChildList = data;
	}
	
	public void setTag(String t)
	{
		tag = t;
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(ShopCategory_Id);
		out.writeInt(ShopCategory_ParentId);
		out.writeString(ShopCategory_ParentName);
		out.writeString(ShopCategory_Name);
		out.writeInt(ShopCategory_Sort);
		out.writeInt(ShopCategory_IsParent?1:0);
		out.writeInt(ShopCategory_Level);
		out.writeInt(Count);
		// Writes the children with this same method, so a subtree of any depth is flattened
		// depth-first before tag is written.
		out.writeTypedList(ChildList);
		out.writeString(tag);
	}
	
	public static final Parcelable.Creator<ShopCategory> CREATOR = new Parcelable.Creator<ShopCategory>() 
	{
		public ShopCategory createFromParcel(Parcel in) 
		{
			return new ShopCategory(in);
		}
		public ShopCategory[] newArray(int size) 
		{
			return new ShopCategory[size];
		}
	};
	
	private ShopCategory(Parcel in)
	{
		ShopCategory_Id = in.readInt();
		ShopCategory_ParentId = in.readInt();
		ShopCategory_ParentName = in.readString();
		ShopCategory_Name = in.readString();
		ShopCategory_Sort = in.readInt();
		// Only a stored 1 is read as true, matching the 1/0 written by writeToParcel.
		ShopCategory_IsParent = in.readInt() == 1 ? true : false;
		ShopCategory_Level = in.readInt();
		Count = in.readInt();
		// Rebuilds the children recursively with this class's own CREATOR, reading exactly what
		// writeTypedList wrote.
		ChildList = in.createTypedArrayList(CREATOR);
		tag = in.readString();
	}
	

	public int getId()
	{
		return ShopCategory_Id;
	}

	@Override
	public String getTag()
	{
		// Returns an empty string instead of null, so callers can use the tag without a null
		// check.
		return tag == null ? "" : tag;
	}

	@Override
	public String getTitle()
	{
		return ShopCategory_Name;
	}

	@Override
	public int getDrawableID()
	{
		return R.drawable.icon_side_list;
	}
	
    @Override
    public String getPictureUrl()
    {
        return ShopCategory_PictureUrl;
    }
    
	@Override
	public boolean isNeedLogin()
	{
		return false;
	}

	@Override
	public ArrayList<? extends SidebarAdapter.SidebarEntry> getChildEntry()
	{
		return ChildList;
	}

	@Override
	public Class<?> getContentClss()
	{
		return SalePageListMainFragment.class;
	}

	@Override
	public Class<?> getSubentryClss()
	{
		// Returns null when there are no children, whether ChildList is null or empty, so the
		// sidebar opens no sub-list; otherwise it returns the sub-category fragment.
		if (getChildEntry() == null || getChildEntry().isEmpty()) return null;
		else return ShopCategorySubFragment.class;
	}

	@Override
	public boolean clickToRefreshContent()
	{
		return true;
	}

	/**
	 * Reuses one Bundle per node and overwrites the same keys on each call, so the returned Bundle
	 * always reflects the current id, title and children; callers share that one instance.
	 */
	@Override
	public Bundle getArgs()
	{
		
		if (args == null) 
			args = new Bundle();
		
		args.putInt(Key.CategoryId, getId());
		args.putSerializable(Key.CategoryType, ShopType.Shop);
		args.putBoolean(Key.LoadHomeBtn, true);
		args.putString(Key.Title, getTitle());
		// Puts the child list itself into the arguments; it is null when the node has no children.
		args.putParcelableArrayList(Key.Data, getChildEntry());
		
		return args;
	}
	
	@Override
	public void setBadgeNum(int n)
	{
		badgeNum = n;
		
	}
	
	/**
	 * Key strings used by getArgs, which the receiving fragment must read back with the same
	 * names.
	 */
	public static interface Key
	{
		static final String CategoryId = "com.torlanix.extra.categoryId";
		static final String CategoryType = "com.torlanix.extra.categoryType";
		static final String LoadHomeBtn = "com.torlanix.extra.loadHomeBtn";
		static final String Title = "com.torlanix.extra.title";
		static final String Data = "com.torlanix.extra.data";
	}
}
