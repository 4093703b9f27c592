/*
 * Holds a content block with a title, a display date, a uuid and an introduction;
 * AbstractBaseModel.content carries it as a nested Parcelable. writeToParcel writes the four
 * strings as title, uuid, introduction, display_date. The private Parcel constructor reads them in
 * that same order, which differs from the order the fields are declared in.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhpContentElement extends AbstractBaseModel implements Parcelable {
    public String title;
    public String display_date;
    public String uuid;
    public String introduction;

    public PhpContentElement() {
        super();
    }

    /**
     * This constructor is reached only through CREATOR, and its reads mirror writeToParcel one for
     * one.
     */
    private PhpContentElement(Parcel in) {
        super();
        title = in.readString();
        uuid = in.readString();
        introduction = in.readString();
        display_date = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(uuid);
        dest.writeString(introduction);
        dest.writeString(display_date);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpContentElement> CREATOR = new Creator<PhpContentElement>() {
        public PhpContentElement createFromParcel(Parcel in) {
            return new PhpContentElement(in);
        }

        public PhpContentElement[] newArray(int size) {
            return new PhpContentElement[size];
        }
    };
}
