/*
 * Describes a full promotion record: IDs, shop and category, images, raw and display start and end
 * times, detail text, rule and condition arrays, a target type with a list of long target IDs, and
 * condition and display strings. writeToParcel emits twenty fields and the private constructor
 * reads them in the same order, so the two must change together. CREATOR builds instances through
 * that constructor.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class Promotion implements Parcelable {

	public int Id;

	public String Title;

	public int ShopId;

	public String ShopName;

	public int CategoryId;

	public String CategoryName;

	public String IconURL;

	public String LogoURL;

	public String StartTime;

	public String EndTime;

	public String StartTimeText;

	public String EndTimeText;

	public String Detail;

	public String[] Rules;

	public String[] Conditions;

	public String PromotionTargetType;

	public ArrayList<Long> PromotionTargetList;

	public String PromotionConditionType;

	public String PromotionString;

	public String PromotionDisplayName;

	public Promotion() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(Id);
		parcel.writeString(Title);
		parcel.writeInt(ShopId);
		parcel.writeString(ShopName);
		parcel.writeInt(CategoryId);
		parcel.writeString(CategoryName);
		parcel.writeString(IconURL);
		parcel.writeString(LogoURL);
		parcel.writeString(StartTime);
		parcel.writeString(EndTime);
		parcel.writeString(StartTimeText);
		parcel.writeString(EndTimeText);
		parcel.writeString(Detail);
		// String arrays are written with their length, so createStringArray on the read side
		// restores both the count and the elements, and a null array comes back as null.
		parcel.writeStringArray(Rules);
		parcel.writeStringArray(Conditions);
		parcel.writeString(PromotionTargetType);
		// Long is not Parcelable, so this list is stored through Java serialization as a single
		// object rather than element by element.
		parcel.writeSerializable(PromotionTargetList);
		parcel.writeString(PromotionConditionType);
		parcel.writeString(PromotionString);
		parcel.writeString(PromotionDisplayName);

	}

	private Promotion(Parcel parcel) {
		Id = parcel.readInt();
		Title = parcel.readString();
		ShopId = parcel.readInt();
		ShopName = parcel.readString();
		CategoryId = parcel.readInt();
		CategoryName = parcel.readString();
		IconURL = parcel.readString();
		LogoURL = parcel.readString();
		StartTime = parcel.readString();
		EndTime = parcel.readString();
		StartTimeText = parcel.readString();
		EndTimeText = parcel.readString();
		Detail = parcel.readString();
		Rules = parcel.createStringArray();
		Conditions = parcel.createStringArray();
		PromotionTargetType = parcel.readString();
		// readSerializable returns Object. The cast checks only that the object is an ArrayList,
		// and each element's type is checked only when it is used as a Long.
		PromotionTargetList = (ArrayList<Long>)parcel.readSerializable();
		PromotionConditionType = parcel.readString();
		PromotionString = parcel.readString();
		PromotionDisplayName = parcel.readString();
	}

	public final static Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {

		@Override
		public final Promotion createFromParcel(Parcel parcel) {
			return new Promotion(parcel);
		}

		@Override
		public final Promotion[] newArray(int size) {
			return new Promotion[size];
		}
	};

}
