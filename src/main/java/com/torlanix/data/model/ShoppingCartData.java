/*
 * Gathers everything shown for one shop's cart. That covers in-stock and sold-out sale pages, the
 * pay, delivery, promotion, reach-quantity, coupon, checkout and installment options, the computed
 * totals and discounts, and the user's current selections. It moves between Android components as
 * a Parcelable. Each nested list is written by writeTypedList and rebuilt by createTypedArrayList
 * from the element type's CREATOR. A Parcel carries no field names, so write and read order must
 * match exactly. SelectedCheckoutType is the only nested single object, and it is preceded by a
 * presence flag.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShoppingCartData implements Parcelable {

	public ArrayList<ShoppingCartSalePageV3> SalePageList;
	public ArrayList<ShoppingCartSalePageV3> SoldoutSalePageList;
	public ArrayList<ShoppingCartPayType> PayTypeList;
	public ArrayList<ShoppingCartDeliveryType> DeliveryTypeList;
	public ArrayList<ShoppingCartPromotion> PromotionList;
	public ArrayList<ShoppingCartReachQty> ReachQtyPromotionList;
	public ArrayList<ECouponCouponDetail> ECouponList;
	public ArrayList<ShoppingCartCheckoutTypeV3> CheckoutTypeList;
	public boolean HasActiveEcouponCode;
	public String EcoupontTitle;
	public ArrayList<InstallmentShopInstallmentList> InstallmentList;
	public int TotalPrice;
	public int TotalQty;
	public int TotalPayment;
	public int TotalPriceWithReachQtyDiscount;
	public int ECouponDiscount;
	public int PromotionDiscount;
	public int TotalPromotionDiscount;
	public int TotalDiscount;
	public int ShippingFee;

	/**
	 * 流水號-『物流選項』
	 */
	public int SelectedShopShippingTypeId;

	/**
	 * 『物流選項』
	 */
	public String SelectedShopShippingTypeTypeDef;

	/**
	 * 『收款方式』
	 */
	public String SelectedPayType;

	/**
	 * 流水號-『電子購物金』
	 */
	public int SelectedECouponSlaveId;

	/**
	 * 流水號-『分期付款』
	 */
	public int SelectedInstallmentId;

	/**
	 * 『發票選項』
	 */
    public ShoppingCartCheckoutTypeV3 SelectedCheckoutType;

	/**
	 * 標記此購物車商品是否已被勾選結帳
	 **/
	public boolean IsSelected;

	/**
	 * 購物車的 ShopId
	 **/
	public int ShopId;

	/**
	 * 品牌名稱
	 **/
	public String ShopName;

	/**
	 * 訂單編號
	 */
	public String TradesOrderCode;

	/**
	 * 分期條件
	 */
	public int ShopInstallmentLowestLimitAmt;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each typed list writes its size first, or -1 for a null list, which createTypedArrayList
		// turns back into null. An absent list therefore stays absent after a round trip.
		dest.writeTypedList(this.SalePageList);
		dest.writeTypedList(this.SoldoutSalePageList);
		dest.writeTypedList(this.PayTypeList);
		dest.writeTypedList(this.DeliveryTypeList);
		dest.writeTypedList(this.PromotionList);
		dest.writeTypedList(this.ReachQtyPromotionList);
		dest.writeTypedList(this.ECouponList);
		dest.writeTypedList(this.CheckoutTypeList);
		dest.writeInt(this.HasActiveEcouponCode ? 1 : 0);
		dest.writeString(this.EcoupontTitle);
		dest.writeTypedList(this.InstallmentList);
		dest.writeInt(this.TotalPrice);
		dest.writeInt(this.TotalQty);
		dest.writeInt(this.TotalPayment);
		dest.writeInt(this.TotalPriceWithReachQtyDiscount);
		dest.writeInt(this.ECouponDiscount);
		dest.writeInt(this.PromotionDiscount);
		dest.writeInt(this.TotalPromotionDiscount);
		dest.writeInt(this.TotalDiscount);
		dest.writeInt(this.ShippingFee);
		dest.writeInt(this.SelectedShopShippingTypeId);
		dest.writeString(this.SelectedShopShippingTypeTypeDef);
		dest.writeString(this.SelectedPayType);
		dest.writeInt(this.SelectedECouponSlaveId);
		dest.writeInt(this.SelectedInstallmentId);
		// A 1 is followed by the checkout type's own three strings, and a 0 stands alone. The
		// reader checks this flag before calling the nested CREATOR, so a null selection comes
		// back as null.
		dest.writeInt(this.SelectedCheckoutType != null ? 1 : 0);
		if (this.SelectedCheckoutType != null) {
			// Written inline rather than with writeParcelable, so no class name is stored and the
			// reader must already know the type.
			this.SelectedCheckoutType.writeToParcel(dest,flags);
		}
		dest.writeInt(this.IsSelected ? 1 : 0);
		dest.writeInt(this.ShopId);
		dest.writeString(this.ShopName);
		dest.writeString(this.TradesOrderCode);
		dest.writeInt(this.ShopInstallmentLowestLimitAmt);
	}

	public ShoppingCartData() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. Adding a field means
	 * inserting the matching write and read at the same position in both methods.
	 */
	private ShoppingCartData(Parcel in) {
		this.SalePageList = in.createTypedArrayList(ShoppingCartSalePageV3.CREATOR);
		this.SoldoutSalePageList = in.createTypedArrayList(ShoppingCartSalePageV3.CREATOR);
		this.PayTypeList = in.createTypedArrayList(ShoppingCartPayType.CREATOR);
		this.DeliveryTypeList = in.createTypedArrayList(ShoppingCartDeliveryType.CREATOR);
		this.PromotionList = in.createTypedArrayList(ShoppingCartPromotion.CREATOR);
		this.ReachQtyPromotionList = in.createTypedArrayList(ShoppingCartReachQty.CREATOR);
		this.ECouponList = in.createTypedArrayList(ECouponCouponDetail.CREATOR);
		this.CheckoutTypeList = in.createTypedArrayList(ShoppingCartCheckoutTypeV3.CREATOR);
		// Booleans travel as ints, so only a written 1 gives true.
		this.HasActiveEcouponCode = in.readInt() == 1;
		this.EcoupontTitle = in.readString();
		this.InstallmentList = in.createTypedArrayList(InstallmentShopInstallmentList.CREATOR);
		this.TotalPrice = in.readInt();
		this.TotalQty = in.readInt();
		this.TotalPayment = in.readInt();
		this.TotalPriceWithReachQtyDiscount = in.readInt();
		this.ECouponDiscount = in.readInt();
		this.PromotionDiscount = in.readInt();
		this.TotalPromotionDiscount = in.readInt();
		this.TotalDiscount = in.readInt();
		this.ShippingFee = in.readInt();
		this.SelectedShopShippingTypeId = in.readInt();
		this.SelectedShopShippingTypeTypeDef = in.readString();
		this.SelectedPayType = in.readString();
		this.SelectedECouponSlaveId = in.readInt();
		this.SelectedInstallmentId = in.readInt();
		// Consumes the presence flag and, only when it is 1, the three strings of the nested
		// checkout type.
		this.SelectedCheckoutType = in.readInt() == 1 ? ShoppingCartCheckoutTypeV3.CREATOR.createFromParcel(in) : null;
		this.IsSelected = in.readInt() == 1;
		this.ShopId = in.readInt();
		this.ShopName = in.readString();
		this.TradesOrderCode = in.readString();
		this.ShopInstallmentLowestLimitAmt = in.readInt();
	}

	public static final Parcelable.Creator<ShoppingCartData> CREATOR = new Parcelable.Creator<ShoppingCartData>() {
		public ShoppingCartData createFromParcel(Parcel source) {
			return new ShoppingCartData(source);
		}

		public ShoppingCartData[] newArray(int size) {
			return new ShoppingCartData[size];
		}
	};
}
