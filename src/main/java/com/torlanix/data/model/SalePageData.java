/*
 * Holds the fields of one sale page as public mutable fields and moves them across an Android
 * Parcel. writeToParcel writes every field in a fixed sequence, and the private constructor,
 * reached through CREATOR, reads them back in that same sequence. The two sides must therefore be
 * edited together: inserting, removing or reordering a field on only one side shifts every later
 * read onto the wrong bytes. Each nested list relies on its element type's CREATOR, which must
 * pair its own write and read orders in the same way.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *
 * POJO class
 */
@SuppressWarnings("FieldCanBeLocal")
public final class SalePageData implements Parcelable {

    public ArrayList<SKUPropertySet> SKUPropertySetList;
    public int Id;
    public String SubTitle;
    public String Title;
    public String SubDescript;
    public int RangeDef;
    public int SuggestPrice;
    public int Price;
    public int OptionalGiftCount;
    public String ShortDescription;

    public int ImageCount;
    public String SellingStartDateTime;
    public ArrayList<SalePageImage> ImageList;
    public int[] GoodsSKUIdList;

    public ArrayList<SalePageMajor> MajorList;
    public String[] ExtraList;
    public String[] GiftList;
    public String[] OptionalGiftList;
    public String CreateDateTime;
    public ArrayList<SalePageNotKeyProperty> NotKeyPropertyList;
    public int[] MajorSKUIdList;
    public String CategoryText; // Category
    public int CategoryId;
    public int ShopCategoryId;
    public boolean HasMoreInfo;
    public boolean HasSKU;
    public String StatusDef;
    public int Sort;
    public String SalePageCreateDateTime;

    public String[] DeliverTypeList;
    public String DeliverTypeSet;
    public ArrayList<SalePageShippingType> ShippingTypeList;
    public String[] PayTypeList;
    public ArrayList<String> PayTypeDefList;
    public int NextSalePageId;
    public int PrevSalePageId;

    public int ShopId;
    public String ShopName;
    public String ShopIcon;
    public boolean IsShareToBuy;
    public ArrayList<Promotion> Promotions;
    public ArrayList<String> ServiceInfoList;
    public ArrayList<InstallmentShopInstallmentList> InstallmentList;
    public ArrayList<ECouponShopECoupon> ECoupons;

    public boolean IsShowSoldQty;
    public int SoldQty;

    /**
     * Leaves every field at its Java default (null, 0 or false) so callers can fill the public
     * fields directly; nothing here checks them before writing.
     */
    public SalePageData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each read consumes the next
     * value at the parcel's current position, so a single mismatch corrupts every field after it.
     */
    private SalePageData(Parcel in) {
        // createTypedArrayList builds each element through SKUPropertySet.CREATOR and returns null
        // when the writer recorded a null list, so a null list comes back null, not empty.
        SKUPropertySetList = in.createTypedArrayList(SKUPropertySet.CREATOR);
        Id = in.readInt();
        SubTitle = in.readString();
        Title = in.readString();
        SubDescript = in.readString();
        RangeDef = in.readInt();
        SuggestPrice = in.readInt();
        Price = in.readInt();
        OptionalGiftCount = in.readInt();
        ShortDescription = in.readString();

        ImageCount = in.readInt();
        SellingStartDateTime = in.readString();
        ImageList = in.createTypedArrayList(SalePageImage.CREATOR);
        // Int and string arrays also come back null if they were written as null, so readers of
        // these fields must allow for null.
        GoodsSKUIdList = in.createIntArray();

        MajorList = in.createTypedArrayList(SalePageMajor.CREATOR);
        ExtraList = in.createStringArray();
        GiftList = in.createStringArray();
        OptionalGiftList = in.createStringArray();
        CreateDateTime = in.readString();
        NotKeyPropertyList = in.createTypedArrayList(SalePageNotKeyProperty.CREATOR);
        MajorSKUIdList = in.createIntArray();
        CategoryText = in.readString();
        CategoryId = in.readInt();
        ShopCategoryId = in.readInt();
        // Booleans travel as ints; only the value 1 reads back as true, which matches the 1 or 0
        // that writeToParcel emits.
        HasMoreInfo = in.readInt() == 1;
        HasSKU = in.readInt() == 1;
        StatusDef = in.readString();
        Sort = in.readInt();
        SalePageCreateDateTime = in.readString();

        DeliverTypeList = in.createStringArray();
        DeliverTypeSet = in.readString();
        ShippingTypeList = in.createTypedArrayList(SalePageShippingType.CREATOR);
        PayTypeList = in.createStringArray();
        // PayTypeDefList and ServiceInfoList are ArrayList<String>, so they use the string-list
        // calls rather than the array calls used for PayTypeList.
        PayTypeDefList = in.createStringArrayList();
        NextSalePageId = in.readInt();
        PrevSalePageId = in.readInt();

        ShopId = in.readInt();
        ShopName = in.readString();
        ShopIcon = in.readString();
        IsShareToBuy = in.readInt() == 1;
        Promotions = in.createTypedArrayList(Promotion.CREATOR);
        ServiceInfoList = in.createStringArrayList();

        InstallmentList = in.createTypedArrayList(InstallmentShopInstallmentList.CREATOR);
        ECoupons = in.createTypedArrayList(ECouponShopECoupon.CREATOR);

        // The sold-quantity flag and count are the last two values read; a new field appended
        // after them must also be appended at the very end of writeToParcel.
        IsShowSoldQty = in.readInt() == 1;
        SoldQty = in.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the sequence the private constructor reads, starting with
     * SKUPropertySetList and ending with SoldQty.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(SKUPropertySetList);
        out.writeInt(Id);
        out.writeString(SubTitle);
        out.writeString(Title);
        out.writeString(SubDescript);
        out.writeInt(RangeDef);
        out.writeInt(SuggestPrice);
        out.writeInt(Price);
        out.writeInt(OptionalGiftCount);
        out.writeString(ShortDescription);

        out.writeInt(ImageCount);
        out.writeString(SellingStartDateTime);
        out.writeTypedList(ImageList);
        out.writeIntArray(GoodsSKUIdList);

        out.writeTypedList(MajorList);
        out.writeStringArray(ExtraList);
        out.writeStringArray(GiftList);
        out.writeStringArray(OptionalGiftList);
        out.writeString(CreateDateTime);
        out.writeTypedList(NotKeyPropertyList);
        out.writeIntArray(MajorSKUIdList);
        out.writeString(CategoryText);
        out.writeInt(CategoryId);
        out.writeInt(ShopCategoryId);
        // true becomes 1 and false becomes 0, the encoding that the constructor's == 1 test
        // expects.
        out.writeInt(HasMoreInfo ? 1 : 0);
        out.writeInt(HasSKU ? 1 : 0);
        out.writeString(StatusDef);
        out.writeInt(Sort);
        out.writeString(SalePageCreateDateTime);

        out.writeStringArray(DeliverTypeList);
        out.writeString(DeliverTypeSet);
        out.writeTypedList(ShippingTypeList);
        out.writeStringArray(PayTypeList);
        out.writeStringList(PayTypeDefList);
        out.writeInt(NextSalePageId);
        out.writeInt(PrevSalePageId);

        out.writeInt(ShopId);
        out.writeString(ShopName);
        out.writeString(ShopIcon);
        out.writeInt(IsShareToBuy ? 1 : 0);
        out.writeTypedList(Promotions);
        out.writeStringList(ServiceInfoList);

        out.writeTypedList(InstallmentList);
        out.writeTypedList(ECoupons);

        out.writeInt(IsShowSoldQty ? 1 : 0);
        out.writeInt(SoldQty);
    }

    /**
     * Lets the platform, and models that hold lists of this type, rebuild SalePageData from a
     * parcel; newArray only allocates an array of the requested size with every slot null.
     */
    public static final Creator<SalePageData> CREATOR
            = new Creator<SalePageData>() {
        public SalePageData createFromParcel(Parcel in) {
            return new SalePageData(in);
        }

        public SalePageData[] newArray(int size) {
            return new SalePageData[size];
        }
    };
}
