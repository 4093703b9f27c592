package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知中心的一則訊息, 也是推播 / Geofence 通知所指向的頁面 (TargetType, CustomField1).
 */
public final class NotifyMessage implements Parcelable {

	public String Type;

	public String Content;

	/** .NET 日期 "/Date(ms)/" */
	public String DateTime;

	/** AppPageType 的名稱 */
	public String TargetType;

	/** 頁面的參數 (商品頁 id 等) */
	public String CustomField1;

	/** ad tracking id */
	public String TraceFR;

	public NotifyMessage() {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(Type);
		parcel.writeString(Content);
		parcel.writeString(DateTime);
		parcel.writeString(TargetType);
		parcel.writeString(CustomField1);
		parcel.writeString(TraceFR);
	}

	private NotifyMessage(Parcel parcel) {
		Type = parcel.readString();
		Content = parcel.readString();
		DateTime = parcel.readString();
		TargetType = parcel.readString();
		CustomField1 = parcel.readString();
		TraceFR = parcel.readString();
	}

	public final static Parcelable.Creator<NotifyMessage> CREATOR = new Parcelable.Creator<NotifyMessage>() {

		@Override
		public final NotifyMessage createFromParcel(Parcel parcel) {
			return new NotifyMessage(parcel);
		}

		@Override
		public final NotifyMessage[] newArray(int size) {
			return new NotifyMessage[size];
		}
	};

}
