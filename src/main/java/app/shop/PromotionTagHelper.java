/*
 * Fills an IndicatorViewFlipper with promotion banners, one PromotionItemView per coupon or
 * promotion, for either the shop page or the product page. Both entry points clear the flipper
 * first, then add coupons, then promotions chosen by a first filter, then those chosen by a second
 * filter, in that order. The two pages differ in data source and in which colour set styles each
 * banner. Promotion lists are filtered through commons-collections with predicates built around
 * this helper.
 */
package app.shop;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.Promotion;
import com.torlanix.data.model.SalePageData;
import com.torlanix.data.model.ShopIntroduceEntity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;

/**
 * 负责在商铺页、商品页显示促销tag
 */
public final class PromotionTagHelper {

    private PromotionTypeHelper promotionTypeHelper;


    public PromotionTagHelper() {
        promotionTypeHelper = new PromotionTypeHelper();
    }

    /**
     * 商店页用
     */
    public void addShopIntroduceTags(IndicatorViewFlipper promotionFlipperLayout, ShopIntroduceEntity shopIntroduceEntity, FragmentActivity activity) {

        // Clearing first makes the call repeatable: calling it again replaces the banners rather
        // than appending to them.
        promotionFlipperLayout.removeAllViews();
        promotionFlipperLayout.setIndicatorGravity(4);

        // Null and empty coupon lists are both skipped; each coupon banner gets the fixed tag
        // label and its own coupon click strategy.
        if (shopIntroduceEntity.ECouponList != null && shopIntroduceEntity.ECouponList.size() > 0) {


            int size = shopIntroduceEntity.ECouponList.size();
            for (int i = 0; i < size; i++) {
                PromotionItemView itemView = new PromotionItemView(activity);
                applyShophomeTagStyle(itemView, "折價券");
                itemView.setTitle(shopIntroduceEntity.ECouponList.get(i).EcouponWording);
                itemView.setClickStrategy(new PromotionItemView.ECouponClickStrategy(activity, shopIntroduceEntity.ECouponList.get(i)));
                promotionFlipperLayout.addView(itemView);
            }
        }
        if (shopIntroduceEntity.PromotionList != null && shopIntroduceEntity.PromotionList.size() > 0) {

            // Each getShopIntroduceDisplayPromotions call filters PromotionList again, so the list
            // must stay unchanged during the loop or the size and the indexes can drift apart.
            int size = getShopIntroduceDisplayPromotions(shopIntroduceEntity).size();
            for (int i = 0; i < size; i++) {
                PromotionItemView itemView = new PromotionItemView(activity);
                applyShophomeTagStyle(itemView,
                        PromotionTypeHelper.getPromotionTypeName(getShopIntroduceDisplayPromotions(shopIntroduceEntity).get(i).PromotionConditionType));

                itemView.setTitle(getShopIntroduceDisplayPromotions(shopIntroduceEntity).get(i).PromotionDisplayName);
                itemView.setClickStrategy(new PromotionItemView.PromotionClickStrategy(activity, getShopIntroduceDisplayPromotions(shopIntroduceEntity).get(i).Id));
                promotionFlipperLayout.addView(itemView);
            }

            // Both filters run over the whole PromotionList, so a promotion matching both
            // predicates is added twice and one matching neither is not shown.
            int otherSize = getShopIntroduceOtherPromotions(shopIntroduceEntity).size();
            for (int i = 0; i < otherSize; i++) {
                PromotionItemView itemView = new PromotionItemView(activity);
                applyShophomeTagStyle(itemView,
                        PromotionTypeHelper.getPromotionTypeName(getShopIntroduceOtherPromotions(shopIntroduceEntity).get(i).PromotionConditionType));

                itemView.setTitle(getShopIntroduceOtherPromotions(shopIntroduceEntity).get(i).PromotionDisplayName);
                itemView.setClickStrategy(new PromotionItemView.PromotionClickStrategy(activity, getShopIntroduceOtherPromotions(shopIntroduceEntity).get(i).Id));
                promotionFlipperLayout.addView(itemView);
            }
        }

    }

    /**
     * Banner, tag and title colours are passed as resource ids, but the arrow takes a resolved
     * colour value, which is why getResources().getColor is used for it.
     */
    private static void applyShophomeTagStyle(PromotionItemView itemView, String text) {

        itemView.setBannerBackground(R.color.bg_shophome_promotion);
        itemView.setTagColors(R.color.bg_shophome_tag_promotion, R.color.bg_shophome_tag_frame);
        itemView.setTagText(text);
        itemView.setTagTextColor(R.color.font_shophome_tag_promotion);

        itemView.setTitleTextColor(R.color.font_shophome_promotion);


        itemView.setRightArrowColor(itemView.getResources().getColor(R.color.font_shophome_promotion));
    }


    private static void applySellpageTagStyle(PromotionItemView itemView, String text) {

        itemView.setBannerBackground(R.color.bg_sellpage_promotion);
        itemView.setTagColors(R.color.bg_sellpage_tag_promotion, R.color.bg_sellpage_tag_frame);
        itemView.setTagText(text);
        itemView.setTagTextColor(R.color.font_sellpage_tag_promotion);

        itemView.setTitleTextColor(R.color.font_sellpage_promotion);


        // The product page uses a fixed grey arrow colour rather than a colour resource.
        itemView.setRightArrowColor(Color.parseColor("#ababab"));
    }

    /**
     * 商品页用
     */
    public void addSalePageTags(IndicatorViewFlipper promotionFlipperLayout, SalePageData salePageData, FragmentActivity activity) {

        // Same clear-then-fill sequence as the shop page, so repeated calls replace the banners.
        promotionFlipperLayout.removeAllViews();
        promotionFlipperLayout.setIndicatorGravity(4);
        if (salePageData.ECoupons != null && salePageData.ECoupons.size() > 0) {
            // Only the first ECoupons entry is used, and its ECouponList must be non-null or this
            // line throws NullPointerException.
            int size = salePageData.ECoupons.get(0).ECouponList.size();
            for (int i = 0; i < size; i++) {
                PromotionItemView itemView = new PromotionItemView(activity);
                applySellpageTagStyle(itemView, "折價券");
                itemView.setTitle(salePageData.ECoupons.get(0).ECouponList.get(i).EcouponWording);
                itemView.setClickStrategy(new PromotionItemView.ECouponClickStrategy(activity, salePageData.ECoupons.get(0).ECouponList.get(i)));
                promotionFlipperLayout.addView(itemView);
            }
        }
        if (salePageData.Promotions != null && salePageData.Promotions.size() > 0) {


            int size = getSalePageDisplayPromotions(salePageData).size();

            for (int i = 0; i < size; i++) {
                PromotionItemView itemView = new PromotionItemView(activity);

                // Promotions without a condition type get no sell-page styling or tag text from
                // here, only whatever PromotionItemView sets itself.
                if (getSalePageDisplayPromotions(salePageData).get(i).PromotionConditionType != null) {
                    applySellpageTagStyle(itemView,
                            PromotionTypeHelper.getPromotionTypeName(getSalePageDisplayPromotions(salePageData).get(i).PromotionConditionType));

                }
                itemView.setTitle(getSalePageDisplayPromotions(salePageData).get(i).PromotionDisplayName);
                itemView.setClickStrategy(new PromotionItemView.PromotionClickStrategy(activity, getSalePageDisplayPromotions(salePageData).get(i).Id));
                promotionFlipperLayout.addView(itemView);
            }

            int otherSize = getSalePageOtherPromotions(salePageData).size();
            for (int i = 0; i < otherSize; i++) {
                PromotionItemView itemView = new PromotionItemView(activity);

                if (getSalePageOtherPromotions(salePageData).get(i).PromotionConditionType != null) {
                    applySellpageTagStyle(itemView,
                            PromotionTypeHelper.getPromotionTypeName(getSalePageOtherPromotions(salePageData).get(i).PromotionConditionType));
                }
                itemView.setTitle(getSalePageOtherPromotions(salePageData).get(i).PromotionDisplayName);
                itemView.setClickStrategy(new PromotionItemView.PromotionClickStrategy(activity, getSalePageOtherPromotions(salePageData).get(i).Id));
                promotionFlipperLayout.addView(itemView);
            }
        }
    }


    private ArrayList<Promotion> getShopIntroduceDisplayPromotions(ShopIntroduceEntity shopIntroduceEntity) {
        ArrayList<Promotion> result = new ArrayList<Promotion>();
        result.addAll(shopIntroduceEntity.PromotionList);
        // CollectionUtils.select builds a new collection in input order, and the cast assumes it
        // is an ArrayList; PromotionList itself is not modified.
        return (ArrayList<Promotion>) CollectionUtils.select(result, new ShopIntroduceFirstFilter(this));
    }

    private ArrayList<Promotion> getShopIntroduceOtherPromotions(ShopIntroduceEntity shopIntroduceEntity) {
        ArrayList<Promotion> result = new ArrayList<Promotion>();
        result.addAll(shopIntroduceEntity.PromotionList);
        return (ArrayList<Promotion>) CollectionUtils.select(shopIntroduceEntity.PromotionList, new PromotionFilter(this));
    }


    private ArrayList<Promotion> getSalePageDisplayPromotions(SalePageData SalePageData) {
        ArrayList<Promotion> result = new ArrayList<Promotion>();
        result.addAll(SalePageData.Promotions);
        return (ArrayList<Promotion>) CollectionUtils.select(SalePageData.Promotions, new SalePageFirstFilter(this));
    }


    private ArrayList<Promotion> getSalePageOtherPromotions(SalePageData SalePageData) {
        ArrayList<Promotion> result = new ArrayList<Promotion>();
        result.addAll(SalePageData.Promotions);
        // Sale-page remainder: the promotions accepted by PromotionNotReachQtyPredicate, in their
        // original order.
        return (ArrayList<Promotion>) CollectionUtils.select(SalePageData.Promotions, new PromotionNotReachQtyPredicate(this));
    }

}
