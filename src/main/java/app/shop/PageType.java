package app.shop;

/**
 * <p>此頁面的類別.</p>
 */
public enum PageType {
	
    /** 不含子類別的商品清單 */
	SalePage, 
	/** 含子類別的商品清單 */
	SalePageCategory,
	ShopSalePageCategory,
	Shop,
	Custom,
	/** 分店清單 */
	LocationList,
	/** 優惠券頁面 */
	Coupon,
	/** 最新消息 */
	Article,
	/** 影音 */
	Video,
	/** 相簿 */
	Album,
	ECoupon,
	ECouponList,
	/** 全站搜尋*/
	Search,
	/** 熱銷週排行 */
	HotSaleWeekly,
	/** 熱銷日排行 */
	HotSaleDaily,
	;
}
