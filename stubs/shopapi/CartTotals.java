// Stand-in for the shop's web API: computes a cart (ShoppingCartData): lines, promotions, e-coupon, delivery fee and totals.
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopapi.ShopData.CartLine;
import shopapi.ShopData.Member;
import shopapi.ShopData.Promotion;
import shopapi.ShopData.SalePage;
import shopapi.ShopData.Sku;

/**
 * Prices always come from the shop's data. Promotions: TotalPrice and TotalQty take off the best condition's discount;
 * ReachQty ("any N for a price") prices each group of N at the condition's price, most expensive items first.
 */
final class CartTotals {

    private final ShopData data;

    CartTotals(ShopData data) {
        this.data = data;
    }

    /** What the promotions give over the buyable lines. */
    private static final class Discounts {
        final List<Object> promotions = new ArrayList<Object>();
        final List<Object> reachQty = new ArrayList<Object>();
        /** promotion id -> {discount, price of the lines it covers} */
        final Map<Integer, int[]> byPromotion = new HashMap<Integer, int[]>();
        int normal;
        int reach;
    }

    static int number(JsonObject o, String name, int fallback) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    /** The lines of a posted ShoppingCartData; unselected lines are left out. */
    static List<CartLine> postedLines(JsonObject posted) {
        List<CartLine> lines = new ArrayList<CartLine>();
        for (String list : new String[] { "SalePageList", "SoldoutSalePageList" }) {
            JsonElement items = posted.get(list);
            if (items != null && items.isJsonArray()) {
                for (JsonElement e : (JsonArray) items) {
                    JsonObject o = e.getAsJsonObject();
                    JsonElement selected = o.get("IsSelected");
                    if (selected != null && !selected.isJsonNull() && !selected.getAsBoolean() && list.equals("SalePageList")) {
                        continue;
                    }
                    CartLine line = new CartLine();
                    line.seq = number(o, "SalePageGroupSeq", 0);
                    line.sp = number(o, "SalePageId", 0);
                    line.sku = number(o, "SaleProductSKUId", 0);
                    line.qty = number(o, "Qty", 1);
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    private Discounts promotions(List<CartLine> live) {
        Discounts result = new Discounts();
        for (Promotion promotion : data.promotions) {
            if (!Views.active(data, promotion)) {
                continue;
            }
            List<Integer> prices = new ArrayList<Integer>();
            List<Integer> ids = new ArrayList<Integer>();
            int sum = 0;
            for (CartLine line : live) {
                SalePage p = data.salePage(line.sp);
                if (Views.covers(data, promotion, p)) {
                    for (int i = 0; i < line.qty; i++) {
                        prices.add(p.price);
                    }
                    sum += p.price * line.qty;
                    if (!ids.contains(p.id)) {
                        ids.add(p.id);
                    }
                }
            }
            if (ids.isEmpty()) {
                continue;
            }
            Collections.sort(prices, Collections.reverseOrder());
            boolean reachQty = "ReachQty".equals(promotion.type);
            int discount = 0;
            List<Object> conditions = new ArrayList<Object>();
            List<Object> calculated = new ArrayList<Object>();
            for (int i = 0; i < promotion.conds.size(); i++) {
                int[] cond = promotion.conds.get(i);
                int d = 0;
                if (reachQty) {
                    int groups = prices.size() / cond[0];
                    int chosen = 0;
                    for (int k = 0; k < groups * cond[0]; k++) {
                        chosen += prices.get(k);
                    }
                    d = Math.max(0, chosen - groups * cond[1]);
                    calculated.add(ShopData.map("Id", (long) promotion.id * 10 + i, "IsMatched", groups > 0, "TotalQty", prices.size(),
                            "TotalPayment", sum - d, "ReachQtyCount", groups));
                } else if ("TotalQty".equals(promotion.type) ? prices.size() >= cond[0] : sum >= cond[0]) {
                    d = cond[1];
                }
                discount = Math.max(discount, d);
                boolean byPrice = "TotalPrice".equals(promotion.type);
                conditions.add(ShopData.map("Id", promotion.id * 10 + i, "TypeDef", promotion.type, "TypeDefDesc", Views.rule(promotion, cond),
                        "TotalQty", byPrice ? 0 : cond[0], "TotalPrice", byPrice ? cond[0] : 0,
                        "DiscountTypeDef", reachQty ? "FixedPrice" : "DiscountPrice", "DiscountTypeDefDesc", "",
                        "DiscountPrice", cond[1], "DiscountRate", 0));
            }
            List<Object> targets = new ArrayList<Object>();
            for (Integer id : promotion.targets) {
                targets.add(ShopData.map("TargetType", promotion.target, "TargetId", id));
            }
            result.promotions.add(ShopData.map("Id", promotion.id, "Title", promotion.title, "DiscountTitle", discount > 0 ? "-NT$" + discount : "",
                    "PromotionTypeTitle", promotion.type, "Conditions", conditions, "Targets", targets));
            if (reachQty) {
                result.reachQty.add(ShopData.map("SalePageIdList", ids, "IsReachQty", discount > 0, "TotalQty", prices.size(),
                        "TotalPayment", sum - discount, "PromotionId", promotion.id, "CalculatedConditions", calculated));
                result.reach += discount;
            } else {
                result.normal += discount;
            }
            if (discount > 0) {
                result.byPromotion.put(promotion.id, new int[] { discount, sum });
            }
        }
        return result;
    }

    /** ShoppingCartData for the lines, with the choices (delivery, checkout type, e-coupon) of a posted cart if any. */
    Map<String, Object> cart(Member owner, List<CartLine> lines, JsonObject choices) {
        List<CartLine> live = new ArrayList<CartLine>();
        List<Object> rows = new ArrayList<Object>();
        List<Object> soldRows = new ArrayList<Object>();
        int totalPrice = 0;
        int totalQty = 0;
        for (CartLine line : lines) {
            SalePage p = data.salePage(line.sp);
            Sku sku = p == null ? null : Views.sku(p, line.sku);
            if (sku != null && Views.status(p).equals("Normal") && sku.qty > 0) {
                line.qty = Math.min(line.qty, sku.qty);
                live.add(line);
                totalPrice += p.price * line.qty;
                totalQty += line.qty;
            } else if (sku != null) {
                soldRows.add(item(line, new HashMap<Integer, int[]>()));
            }
        }
        Discounts discounts = promotions(live);
        for (CartLine line : live) {
            rows.add(item(line, discounts.byPromotion));
        }
        int afterPromotions = totalPrice - discounts.normal - discounts.reach;
        int slaveId = number(choices, "SelectedECouponSlaveId", 0);
        int couponDiscount = 0;
        List<Object> coupons = new ArrayList<Object>();
        for (ShopData.Slave s : ECouponApi.usable(data, owner)) {
            coupons.add(ECouponApi.slave(data, s));
            if (s.id == slaveId) {
                couponDiscount = Math.min(afterPromotions, ECouponApi.price(data, s));
            }
        }
        slaveId = couponDiscount == 0 ? 0 : slaveId;
        int payable = afterPromotions - couponDiscount;
        int deliveryId = number(choices, "SelectedShopShippingTypeId", data.deliveryTypes.get(0).id);
        ShopData.Delivery delivery = data.deliveryTypes.get(0);
        List<Object> deliveries = new ArrayList<Object>();
        for (ShopData.Delivery d : data.deliveryTypes) {
            delivery = d.id == deliveryId ? d : delivery;
            deliveries.add(delivery(d, payable));
        }
        int shippingFee = live.isEmpty() || (delivery.over > 0 && payable >= delivery.over) ? 0 : delivery.fee;
        String checkout = null;
        if (choices != null && choices.get("SelectedCheckoutType") != null && choices.get("SelectedCheckoutType").isJsonObject()) {
            JsonElement type = choices.getAsJsonObject("SelectedCheckoutType").get("Type");
            checkout = type == null || type.isJsonNull() ? null : type.getAsString();
        }
        List<Object> checkoutTypes = new ArrayList<Object>();
        Object selectedCheckout = null;
        for (ShopData.Checkout t : data.checkoutTypes) {
            Map<String, Object> type = ShopData.map("Type", t.type, "DisplayName", t.name, "DeliveryTypeDefGroup", t.group);
            checkoutTypes.add(type);
            if (selectedCheckout == null || t.type.equals(checkout)) {
                selectedCheckout = type;
            }
        }
        boolean codeCoupons = false;
        for (ShopData.ECoupon e : data.ecoupons) {
            codeCoupons |= "Code".equalsIgnoreCase(e.type) && ECouponApi.inTakeWindow(e);
        }
        int promotionTotal = discounts.normal + discounts.reach;
        return ShopData.map("SalePageList", rows, "SoldoutSalePageList", soldRows, "PayTypeList", payTypes(),
                "DeliveryTypeList", deliveries, "PromotionList", discounts.promotions, "ReachQtyPromotionList", discounts.reachQty,
                "ECouponList", coupons, "CheckoutTypeList", checkoutTypes, "HasActiveEcouponCode", codeCoupons,
                "EcoupontTitle", "E-coupons", "InstallmentList", new ArrayList<Object>(), "TotalPrice", totalPrice, "TotalQty", totalQty,
                "TotalPayment", payable + shippingFee, "TotalPriceWithReachQtyDiscount", totalPrice - discounts.reach,
                "ECouponDiscount", couponDiscount, "PromotionDiscount", discounts.normal, "TotalPromotionDiscount", promotionTotal,
                "TotalDiscount", promotionTotal + couponDiscount, "ShippingFee", shippingFee, "SelectedShopShippingTypeId", delivery.id,
                "SelectedShopShippingTypeTypeDef", delivery.def, "SelectedPayType", data.payTypes.get(0)[0], "SelectedECouponSlaveId", slaveId,
                "SelectedInstallmentId", 0, "SelectedCheckoutType", selectedCheckout, "IsSelected", true, "ShopId", data.shop.id,
                "ShopName", data.shop.name, "TradesOrderCode", null, "ShopInstallmentLowestLimitAmt", 0);
    }

    private List<Object> payTypes() {
        List<Object> list = new ArrayList<Object>();
        for (String[] pay : data.payTypes) {
            list.add(ShopData.map("TypeDef", pay[0], "Name", pay[1]));
        }
        return list;
    }

    private static Map<String, Object> delivery(ShopData.Delivery d, int payable) {
        return ShopData.map("Id", d.id, "FeeTypeDef", d.over > 0 ? "OverPriceFree" : "Fixed", "FeeTypeDefDesc", "", "Fee", d.fee,
                "OverPrice", d.over, "MargeTypeName", d.name, "TypeName", d.name, "IsReachFreeFee", d.over > 0 && payable >= d.over,
                "DisplayTypeName", d.name, "DisplayTypeNameForApp", d.name, "DeliveryTypeDef", d.def, "DeliveryTypeDefGroup", d.group);
    }

    /** One ShoppingCartSalePageV3; its share of each promotion's discount is in proportion to its price among the covered lines. */
    private Map<String, Object> item(CartLine line, Map<Integer, int[]> discounts) {
        SalePage p = data.salePage(line.sp);
        Sku sku = Views.sku(p, line.sku);
        int total = p.price * line.qty;
        List<Object> matched = new ArrayList<Object>();
        int promotionShare = 0;
        int reachShare = 0;
        for (Promotion promotion : Views.promotionsOf(data, p)) {
            int[] discount = discounts.get(promotion.id);
            if (discount != null && discount[1] > 0) {
                int share = (int) ((long) discount[0] * total / discount[1]);
                if ("ReachQty".equals(promotion.type)) {
                    reachShare += share;
                } else {
                    promotionShare += share;
                }
                matched.add(ShopData.map("Id", promotion.id, "Name", promotion.title, "ConditionId", promotion.id * 10,
                        "ConditionDiscountTypeDef", "DiscountPrice", "ConditionDiscount", discount[0]));
            }
        }
        List<Object> tagsV2 = new ArrayList<Object>();
        for (Map<String, Object> tag : Views.tags(data, p)) {
            tagsV2.add(ShopData.map("Color", tag.get("Color"), "TypeDef", tag.get("TypeDef"), "TypeDefDesc", tag.get("TypeDefDesc"),
                    "IsMatchCondition", "Promotion".equals(tag.get("TypeDef")) && !matched.isEmpty()));
        }
        List<Object> deliveries = new ArrayList<Object>();
        for (ShopData.Delivery d : data.deliveryTypes) {
            deliveries.add(delivery(d, 0));
        }
        List<String> skuNames = new ArrayList<String>();
        for (String part : sku.name.split(";")) {
            if (part.length() > 0) {
                skuNames.add(part);
            }
        }
        return ShopData.map("SalePageGroupSeq", line.seq, "Type", "Normal", "SalePageId", p.id, "SaleProductId", p.id,
                "SaleProductSKUId", sku.id, "ShippingTypeDef", p.shipping, "ShippingTypeDefDesc", "", "ShippingDate", ShopData.netDate(data.day(3)),
                "ShippingWaitingDays", "3", "Title", p.title, "Qty", line.qty, "QtyLimit", Math.min(10, sku.qty), "Price", p.price,
                "ECouponDiscount", 0, "PromotionDiscount", promotionShare, "ReachQtyPromotionDiscount", reachShare,
                "TotalPayment", total - promotionShare - reachShare, "TotalPrice", total, "PayTypeList", payTypes(),
                "DeliveryTypeList", deliveries, "SKUPropertyDisplay", String.join(" / ", skuNames), "SKUPropertyDisplayList", skuNames,
                "DateTime", ShopData.netDate(System.currentTimeMillis()), "PicUrl", Views.picUrl(p, 0), "SourceCategoryId", p.cat,
                "SourceShopCategoryId", p.cat, "IsSelected", true, "Msg", Views.status(p).equals("Normal") && sku.qty > 0 ? "" : "Sold out",
                "UnloginId", null, "MatchedPromotions", matched, "IsLimit", sku.qty <= 10, "HasPromotion", !Views.promotionsOf(data, p).isEmpty(),
                "IsZeroInstallmentRate", false, "Tags", Views.tags(data, p), "TagsV2", tagsV2, "TaxTypeDef", "Taxable",
                "ShopCategoryIdList", new int[] { p.cat }, "TotalDiscount", promotionShare + reachShare);
    }
}
