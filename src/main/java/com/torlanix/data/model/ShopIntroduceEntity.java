/*
 * Holds a shop's introduction data: descriptive texts, customer-service contacts, app settings,
 * promotions, coupons, service notes, shop identity and links. It passes through a Parcel as one
 * flat sequence of strings, ints, booleans stored as ints, and typed lists. writeToParcel and the
 * Parcel constructor must stay in the same order, and each typed list must be rebuilt with the
 * CREATOR of the element type that wrote it. ShopIntroduction carries one of these and delegates
 * its parceling to this class.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShopIntroduceEntity implements Parcelable
{
    public String Info;
    public int Count;
    public String ShippingContent;
    public String PaymentContent;
    public String ChangeReturnContent;
    public String CustomTitle1;
    public String CustomContent1;
    public String CustomTitle2;
    public String CustomContent2;
    public String PhoneCRM;
    public String OnlineCRM;
    public String OnlineCRMCode;
    public String PackageName;
    public String APPId;
    public boolean AndroidAPPDownloadEnable;
    public boolean IsLBS;
    /**
     * Two promotion lists exist, Promotions and PromotionList; both hold Promotion and are
     * parceled separately at different positions.
     */
    public ArrayList<Promotion> Promotions;
    public String IconUrl;
    public ArrayList<String> ServiceInfoList;
    public int ShopId;
    public ArrayList<ECouponDetail> ECouponList;
    public String ShopName;
    public String LogoUrl;
    public String ShopNote;
    public String SpSignboardUrl;
    public int CategoryId;
    public int Status;
    public String ShopUrl;
    public String FanGroupUrl;
	public ArrayList<Promotion> PromotionList;

    public ShopIntroduceEntity()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(Info);
        parcel.writeInt(Count);
        parcel.writeString(ShippingContent);
        parcel.writeString(PaymentContent);
        parcel.writeString(ChangeReturnContent);
        parcel.writeString(CustomTitle1);
        parcel.writeString(CustomContent1);
        parcel.writeString(CustomTitle2);
        parcel.writeString(CustomContent2);
        parcel.writeString(PhoneCRM);
        parcel.writeString(OnlineCRM);
        parcel.writeString(OnlineCRMCode);
        parcel.writeString(PackageName);
        parcel.writeString(APPId);
        // Booleans are stored as 1 or 0.
        parcel.writeInt(AndroidAPPDownloadEnable ? 1 : 0);
        parcel.writeInt(IsLBS ? 1 : 0);
        // Written with Promotion's own writeToParcel, so the reader must use Promotion.CREATOR at
        // this same position.
        parcel.writeTypedList(Promotions);
        parcel.writeString(IconUrl);
        // A plain string list, so the reader uses createStringArrayList instead of a typed
        // creator.
        parcel.writeStringList(ServiceInfoList);
        parcel.writeInt(ShopId);
        // Written with ECouponDetail's own writeToParcel and rebuilt with ECouponDetail.CREATOR.
        parcel.writeTypedList(ECouponList);
        parcel.writeString(ShopName);
        parcel.writeString(LogoUrl);
        parcel.writeString(ShopNote);
        parcel.writeString(SpSignboardUrl);
        parcel.writeInt(CategoryId);
        parcel.writeInt(Status);
        parcel.writeString(ShopUrl);
        parcel.writeString(FanGroupUrl);
        // The second promotion list is written last, after the URL strings, so it is the final
        // value read.
        parcel.writeTypedList(PromotionList);
    }

    public static final Creator<ShopIntroduceEntity> CREATOR = new Creator<ShopIntroduceEntity>() {
        @Override
        public ShopIntroduceEntity createFromParcel(Parcel source)
        {
            return new ShopIntroduceEntity(source);
        }

        @Override
        public ShopIntroduceEntity[] newArray(int size)
        {
            return new ShopIntroduceEntity[size];
        }
    };


    /**
     * Reads the values back in the order they were written. For example, after APPId come two ints
     * for the two flags, then the Promotions list, then IconUrl.
     */
    private ShopIntroduceEntity(Parcel in)
    {
        Info = in.readString();
        Count = in.readInt();
        ShippingContent = in.readString();
        PaymentContent = in.readString();
        ChangeReturnContent = in.readString();
        CustomTitle1 = in.readString();
        CustomContent1 = in.readString();
        CustomTitle2 = in.readString();
        CustomContent2 = in.readString();
        PhoneCRM = in.readString();
        OnlineCRM = in.readString();
        OnlineCRMCode = in.readString();
        PackageName = in.readString();
        APPId = in.readString();
        // Any nonzero int is read as true here, which still matches the 1/0 values written above.
        AndroidAPPDownloadEnable = in.readInt() != 0;
        IsLBS = in.readInt() != 0;
        Promotions = in.createTypedArrayList(Promotion.CREATOR);
        IconUrl = in.readString();
        // This read must match writeStringList above, not a typed-list read.
        ServiceInfoList = in.createStringArrayList();
        ShopId = in.readInt();
        ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR);
        ShopName = in.readString();
        LogoUrl = in.readString();
        ShopNote = in.readString();
        SpSignboardUrl = in.readString();
        CategoryId = in.readInt();
        Status = in.readInt();
        ShopUrl = in.readString();
        FanGroupUrl = in.readString();
        PromotionList = in.createTypedArrayList(Promotion.CREATOR);
    }
}
