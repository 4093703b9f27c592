/*
 * Holds the fields shared by the feed models in this package and defines a Parcel layout for them.
 * writeToParcel writes id, publish_id, the four strings and then content, and baseParcelIn reads
 * them back in that same order into an existing object. Subclasses that override writeToParcel
 * replace this layout with their own.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractBaseModel implements Parcelable {

	public int id;
	public int publish_id;
	public String type;
	public String status;
	public String start_date;
	public String end_date;

	public int getId() {
		return id;
	}

	public PhpContentElement content;

	/**
	 * Fills this object from a Parcel produced by writeToParcel below, so the read order must
	 * match the write order exactly. content is read as a nested Parcelable using its own class
	 * loader.
	 */
	public void baseParcelIn(Parcel in) {
		id = in.readInt();
		publish_id = in.readInt();
		type = in.readString();
		status = in.readString();
		start_date = in.readString();
		end_date = in.readString();
		content = in.readParcelable(PhpContentElement.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(publish_id);
		dest.writeString(type);
		dest.writeString(status);
		dest.writeString(start_date);
		dest.writeString(end_date);
		dest.writeParcelable(content, flags);
	}
}
