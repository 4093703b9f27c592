/*
 * Holds a named list of SalePageShort items together with category labels and promotion details,
 * and parcels them. Here writeToParcel comes before the private constructor, but both follow the
 * same order: name, count, the category text and id fields, listmode, statusdef, and then the two
 * typed lists.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 銷售頁列表
 */
public final class SalePageList implements Parcelable {
	public String name;
	public int count;
	public String parentCategoryText;
	public int parentCategoryId;
	public String displayCategoryText;
	public String listmode;
	public String statusdef;
	public ArrayList<SalePageShort> data;
	public ArrayList<Promotion> promotionDetailList;
	
	public SalePageList() {

	}
	
	/**
	 * No field carries a file descriptor, so the content flags are 0.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeInt(count);
		out.writeString(parentCategoryText);
		out.writeInt(parentCategoryId);
		out.writeString(displayCategoryText);
		out.writeString(listmode);
		out.writeString(statusdef);
		// Each typed list is rebuilt through its element type's CREATOR; a list written as null is
		// read back as null.
		out.writeTypedList(data);
		out.writeTypedList(promotionDetailList);
	}
	
	private SalePageList(Parcel in) {
		name = in.readString();
		count = in.readInt();
		parentCategoryText = in.readString();
		parentCategoryId = in.readInt();
		displayCategoryText = in.readString();
		listmode = in.readString();
		statusdef = in.readString();
		data = in.createTypedArrayList(SalePageShort.CREATOR);
		promotionDetailList = in.createTypedArrayList(Promotion.CREATOR);
	}
	
	public static final Creator<SalePageList> CREATOR = new Creator<SalePageList>() {
		public SalePageList createFromParcel(Parcel in) {
			return new SalePageList(in);
		}
		
		public SalePageList[] newArray(int size) {
			return new SalePageList[size];
		}
	};
}
