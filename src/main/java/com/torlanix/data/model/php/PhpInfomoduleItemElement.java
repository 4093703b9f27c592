/*
 * Holds a product element inside an info-module item. Several fields appear in both a lower-case
 * and a capitalised form, such as title and Title or price and Price, and each is kept and
 * parcelled as a separate value. writeToParcel writes all fifteen values in declaration order,
 * mixing strings, ints and string lists, and the private constructor reads them in the same order.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PhpInfomoduleItemElement extends AbstractBaseModel implements Parcelable {

    public PhpInfomoduleItemElement() {
        super();
    }

    private PhpInfomoduleItemElement(Parcel in) {
        super();
        image_url = in.readString();
        item_id = in.readString();
        title = in.readString();
        // price and Price are distinct ints because Java names are case-sensitive; swapping their
        // lines on one side would silently exchange the two values.
        price = in.readInt();
        // String lists use createStringArrayList here and writeStringList in writeToParcel; a null
        // list round-trips as null.
        PicList = in.createStringArrayList();
        PicUrl = in.readString();
        Price = in.readInt();
        SalePageId = in.readInt();
        SellingStartDateTime = in.readString();
        ShopId = in.readInt();
        Sort = in.readInt();
        SubTitle = in.readString();
        SuggestPrice = in.readInt();
        Tags = in.createStringArrayList();
        Title = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image_url);
        dest.writeString(item_id);
        dest.writeString(title);
        dest.writeInt(price);
        dest.writeStringList(PicList);
        dest.writeString(PicUrl);
        dest.writeInt(Price);
        dest.writeInt(SalePageId);
        dest.writeString(SellingStartDateTime);
        dest.writeInt(ShopId);
        dest.writeInt(Sort);
        dest.writeString(SubTitle);
        dest.writeInt(SuggestPrice);
        dest.writeStringList(Tags);
        dest.writeString(Title);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PhpInfomoduleItemElement> CREATOR = new Creator<PhpInfomoduleItemElement>() {
        public PhpInfomoduleItemElement createFromParcel(Parcel in) {
            return new PhpInfomoduleItemElement(in);
        }

        public PhpInfomoduleItemElement[] newArray(int size) {
            return new PhpInfomoduleItemElement[size];
        }
    };

    public String image_url;
    public String item_id;
    public String title;
    public int price;

    /**
     * The fields from here on use capitalised names and are separate from the lower-case fields
     * above.
     */
    public ArrayList<String> PicList;
    public String PicUrl;
    public int Price;
    public int SalePageId;
    public String SellingStartDateTime;
    public int ShopId;
    public int Sort;
    public String SubTitle;
    public int SuggestPrice;
    public ArrayList<String> Tags;
    public String Title;
}
