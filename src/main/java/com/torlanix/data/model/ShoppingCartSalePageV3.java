/*
 * Describes one cart line for a single SKU and moves it between Android components as a Parcel:
 * shipping, quantity, price and discount figures, payment and delivery options, promotions, and
 * tags. The private constructor and writeToParcel are a matched pair that must walk the fields in
 * the same order. Nested lists are delegated to the CREATOR of each element type. equals treats
 * two lines as the same item when their SaleProductSKUId values match.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShoppingCartSalePageV3 implements Parcelable {

    public int SalePageGroupSeq;
    public String Type;
    public int SalePageId;
    public int SaleProductId;
    public int SaleProductSKUId;
    public int ShippingTypeDef;
    public String ShippingTypeDefDesc;
    public String ShippingDate;
    public String ShippingWaitingDays;
    public String Title;
    public int Qty;
    public int QtyLimit;
    public int Price;
    public int ECouponDiscount;
    public int PromotionDiscount;
    public int ReachQtyPromotionDiscount;
    public int TotalPayment;
    public int TotalPrice;
    public ArrayList<ShoppingCartPayType> PayTypeList;
    public ArrayList<ShoppingCartDeliveryType> DeliveryTypeList;
    public String SKUPropertyDisplay;
    public ArrayList<String> SKUPropertyDisplayList;
    public String DateTime;
    public String PicUrl;
    public int SourceCategoryId;
    public int SourceShopCategoryId;
    public boolean IsSelected;
    public String Msg;
    public String UnloginId;
    public ArrayList<ShoppingCartMatchedPromotion> MatchedPromotions;
    public boolean IsLimit;
    public boolean HasPromotion;
    public boolean IsZeroInstallmentRate;
    public ArrayList<SalePageTag> Tags;
    public ArrayList<ShoppingCartTag> TagsV2;
    public String TaxTypeDef;
    public int[] ShopCategoryIdList;
    public int TotalDiscount;

    public ShoppingCartSalePageV3() {
    }

    /**
     * Reads follow write order, not declaration order. TotalDiscount, declared last, sits right
     * after ReachQtyPromotionDiscount in the stream, so moving a read without moving its write
     * shifts every later field.
     */
    private ShoppingCartSalePageV3(Parcel parcel) {
        SalePageGroupSeq = parcel.readInt();
        Type = parcel.readString();
        SalePageId = parcel.readInt();
        SaleProductId = parcel.readInt();
        SaleProductSKUId = parcel.readInt();
        ShippingTypeDef = parcel.readInt();
        ShippingTypeDefDesc = parcel.readString();
        ShippingDate = parcel.readString();
        ShippingWaitingDays = parcel.readString();
        Title = parcel.readString();
        Qty = parcel.readInt();
        QtyLimit = parcel.readInt();
        Price = parcel.readInt();
        ECouponDiscount = parcel.readInt();
        PromotionDiscount = parcel.readInt();
        ReachQtyPromotionDiscount = parcel.readInt();
        TotalDiscount = parcel.readInt();
        TotalPayment = parcel.readInt();
        TotalPrice = parcel.readInt();

        // writeTypedList stores a null list as length -1, which createTypedArrayList turns back
        // into null. List fields may therefore be null after unparceling as well as empty.
        PayTypeList = parcel.createTypedArrayList(ShoppingCartPayType.CREATOR);

        DeliveryTypeList = parcel.createTypedArrayList(ShoppingCartDeliveryType.CREATOR);

        SKUPropertyDisplay = parcel.readString();
        // String lists use their own length-prefixed form and need no CREATOR.
        SKUPropertyDisplayList = parcel.createStringArrayList();
        DateTime = parcel.readString();
        PicUrl = parcel.readString();
        SourceCategoryId = parcel.readInt();
        SourceShopCategoryId = parcel.readInt();
        // Booleans travel as ints, and only the exact value 1 reads as true, matching the 1 or 0
        // that writeToParcel emits.
        IsSelected = parcel.readInt() == 1;
        Msg = parcel.readString();
        UnloginId = parcel.readString();

        MatchedPromotions = parcel.createTypedArrayList(ShoppingCartMatchedPromotion.CREATOR);
        IsLimit = parcel.readInt() == 1;
        HasPromotion = parcel.readInt() == 1;
        IsZeroInstallmentRate = parcel.readInt() == 1;

        Tags = parcel.createTypedArrayList(SalePageTag.CREATOR);

        TagsV2 = parcel.createTypedArrayList(ShoppingCartTag.CREATOR);

        TaxTypeDef = parcel.readString();
        // This is read last because writeIntArray is the final write, and a null array comes back
        // as null.
        ShopCategoryIdList = parcel.createIntArray();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each write pairs with the read at the same position in the private constructor, so inserting
     * a field needs a change in both places at the same index.
     */
    public final void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeInt(SalePageGroupSeq);
        parcel.writeString(Type);
        parcel.writeInt(SalePageId);
        parcel.writeInt(SaleProductId);
        parcel.writeInt(SaleProductSKUId);
        parcel.writeInt(ShippingTypeDef);
        parcel.writeString(ShippingTypeDefDesc);
        parcel.writeString(ShippingDate);
        parcel.writeString(ShippingWaitingDays);
        parcel.writeString(Title);
        parcel.writeInt(Qty);
        parcel.writeInt(QtyLimit);
        parcel.writeInt(Price);
        parcel.writeInt(ECouponDiscount);
        parcel.writeInt(PromotionDiscount);
        parcel.writeInt(ReachQtyPromotionDiscount);
        parcel.writeInt(TotalDiscount);
        parcel.writeInt(TotalPayment);
        parcel.writeInt(TotalPrice);
        parcel.writeTypedList(PayTypeList);
        parcel.writeTypedList(DeliveryTypeList);
        parcel.writeString(SKUPropertyDisplay);
        parcel.writeStringList(SKUPropertyDisplayList);
        parcel.writeString(DateTime);
        parcel.writeString(PicUrl);
        parcel.writeInt(SourceCategoryId);
        parcel.writeInt(SourceShopCategoryId);
        // Stores true as 1 and false as 0, for the == 1 checks in the constructor.
        parcel.writeInt(IsSelected ? 1 : 0);
        parcel.writeString(Msg);
        parcel.writeString(UnloginId);
        parcel.writeTypedList(MatchedPromotions);
        parcel.writeInt(IsLimit ? 1 : 0);
        parcel.writeInt(HasPromotion ? 1 : 0);
        parcel.writeInt(IsZeroInstallmentRate ? 1 : 0);
        parcel.writeTypedList(Tags);
        parcel.writeTypedList(TagsV2);
        parcel.writeString(TaxTypeDef);
        parcel.writeIntArray(ShopCategoryIdList);
    }

    public static final Parcelable.Creator<ShoppingCartSalePageV3> CREATOR = new Parcelable.Creator<ShoppingCartSalePageV3>() {
        public final ShoppingCartSalePageV3 createFromParcel(Parcel parcel) {
            return new ShoppingCartSalePageV3(parcel);
        }

        public final ShoppingCartSalePageV3[] newArray(int size) {
            return new ShoppingCartSalePageV3[size];
        }
    };

    /**
     * Equality rests on SaleProductSKUId alone. Two lines with SKU 501 but a different Qty or
     * IsSelected compare equal, so ArrayList contains, indexOf or remove on a cart list match by
     * SKU rather than by content.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument or any other type fails the instanceof test and yields false.
        if (obj instanceof ShoppingCartSalePageV3) {
            // same SaleProductSKUId as same POJO object
            int selfSaleProductSKUId = ((ShoppingCartSalePageV3) obj).SaleProductSKUId;
            return this.SaleProductSKUId == selfSaleProductSKUId;
        }
        return false;
    }
}
