/*
 * Holds an info-module feed entry: introduction, a list of item elements, title, subtitle, clip
 * link, uuid, a shop, a published date, an int theme and a gallery of strings. writeToParcel emits
 * these ten values in the order the fields are declared, and the private constructor reads them
 * back the same way. Lists go through the typed-list and string-list helpers, while the shop is
 * written inline by its own writeToParcel. Each position is fixed, so reordering one side alone
 * shifts every later value.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PhpInfomoduleItem extends AbstractBaseModel implements Parcelable {

    public PhpInfomoduleItem() {
        super();
    }

    private PhpInfomoduleItem(Parcel in) {
        super();
        introduction = in.readString();
        // The items are rebuilt with PhpInfomoduleItemElement.CREATOR; a null list, written as -1,
        // reads back as null.
        items = in.createTypedArrayList(PhpInfomoduleItemElement.CREATOR);
        title = in.readString();
        subtitle = in.readString();
        cliplink = in.readString();
        uuid = in.readString();
        // The shop has no null marker in front of it, so shop must be non-null when writing, and
        // its two values sit between uuid and published_date.
        shop = PhpInfomoduleShopElement.CREATOR.createFromParcel(in);
        published_date = in.readString();
        theme = in.readInt();
        // createStringArrayList pairs with writeStringList below; a null gallery reads back as
        // null.
        gallery = in.createStringArrayList();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(introduction);
        dest.writeTypedList(items);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(cliplink);
        dest.writeString(uuid);
        shop.writeToParcel(dest, flags);
        dest.writeString(published_date);
        dest.writeInt(theme);
        dest.writeStringList(gallery);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpInfomoduleItem> CREATOR = new Creator<PhpInfomoduleItem>() {
        public PhpInfomoduleItem createFromParcel(Parcel in) {
            return new PhpInfomoduleItem(in);
        }

        public PhpInfomoduleItem[] newArray(int size) {
            return new PhpInfomoduleItem[size];
        }
    };

    public String introduction;
    public ArrayList<PhpInfomoduleItemElement> items;
    public String title;
    public String subtitle;
    public String cliplink;
    public String uuid;
    public PhpInfomoduleShopElement shop;
    public String published_date;
    public int theme;
    public ArrayList<String> gallery;
}
