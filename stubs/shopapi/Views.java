// Stand-in for the shop's web API: the JSON shapes several areas share (sale page rows, promotions, tags, prices).
package shopapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import shopapi.ShopData.Member;
import shopapi.ShopData.Promotion;
import shopapi.ShopData.SalePage;
import shopapi.ShopData.Sku;

final class Views {

    private Views() {
    }

    /** Protocol-relative picture of a sale page (the app prefixes "http:"). */
    static String picUrl(SalePage p, int index) {
        return "//cdn1.shop.example/images/salepage/" + p.id + "-" + index;
    }

    static int stock(SalePage p) {
        int total = 0;
        for (Sku s : p.skus) {
            total += s.qty;
        }
        return total;
    }

    static Sku sku(SalePage p, int skuId) {
        for (Sku s : p.skus) {
            if (s.id == skuId) {
                return s;
            }
        }
        return null;
    }

    /** Normal, NoStart (selling starts later), SoldOut (no stock left). */
    static String status(SalePage p) {
        if (p.start > 0) {
            return "NoStart";
        }
        return stock(p) > 0 ? "Normal" : "SoldOut";
    }

    static boolean active(ShopData data, Promotion promotion) {
        return promotion.start <= 0 && promotion.end >= 0;
    }

    /** Whether the promotion covers the sale page (whole shop, listed sale pages, or listed categories). */
    static boolean covers(ShopData data, Promotion promotion, SalePage p) {
        if ("Shop".equals(promotion.target)) {
            return true;
        }
        if ("SalePage".equals(promotion.target)) {
            return promotion.targets.contains(p.id);
        }
        ShopData.Category c = data.category(p.cat);
        return promotion.targets.contains(p.cat) || (c != null && promotion.targets.contains(c.parent));
    }

    static List<Promotion> promotionsOf(ShopData data, SalePage p) {
        List<Promotion> list = new ArrayList<Promotion>();
        for (Promotion promotion : data.promotions) {
            if (active(data, promotion) && covers(data, promotion, p)) {
                list.add(promotion);
            }
        }
        return list;
    }

    static List<Map<String, Object>> tags(ShopData data, SalePage p) {
        List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
        if (!promotionsOf(data, p).isEmpty()) {
            tags.add(ShopData.map("Color", "#FF5A5A", "TypeDef", "Promotion", "TypeDefDesc", "Promotion"));
        }
        for (String tag : p.tags) {
            tags.add(ShopData.map("Color", "#6FB7B7", "TypeDef", tag, "TypeDefDesc", tag));
        }
        return tags;
    }

    /** SalePageShort: one row of a sale page list. */
    static Map<String, Object> salePageShort(ShopData data, SalePage p, Member viewer) {
        List<String> pics = new ArrayList<String>();
        for (int i = 0; i < Math.max(1, p.pics); i++) {
            pics.add(picUrl(p, i));
        }
        return ShopData.map("ShopId", data.shop.id, "SalePageId", p.id, "Title", p.title, "SubTitle", p.sub,
                "Price", p.price, "SuggestPrice", p.suggest, "IsFav", viewer != null && viewer.favorites.contains(p.id),
                "SellingStartDateTime", ShopData.netDate(data.day(p.start)), "Sort", p.sort, "PV", p.pv,
                "PicUrl", picUrl(p, 0), "PicList", pics, "ImageCount", pics.size(),
                "IsFreeFee", p.tags.contains("FreeFee"), "IsHasStoreDelivery", p.tags.contains("StoreDelivery"),
                "IsHasLowTemperature", p.tags.contains("LowTemperature"),
                "IsHasPromotion", !promotionsOf(data, p).isEmpty(), "Tags", tags(data, p));
    }

    /** What one promotion rule says, e.g. "Spend NT$1000, save NT$100". */
    static String rule(Promotion promotion, int[] cond) {
        if ("TotalQty".equals(promotion.type)) {
            return "Buy " + cond[0] + " items, save NT$" + cond[1];
        }
        if ("ReachQty".equals(promotion.type)) {
            return "Any " + cond[0] + " items for NT$" + cond[1];
        }
        return "Spend NT$" + cond[0] + ", save NT$" + cond[1];
    }

    static Map<String, Object> promotion(ShopData data, Promotion promotion) {
        List<String> rules = new ArrayList<String>();
        for (int[] cond : promotion.conds) {
            rules.add(rule(promotion, cond));
        }
        List<Long> targets = new ArrayList<Long>();
        for (Integer id : promotion.targets) {
            targets.add(Long.valueOf(id));
        }
        String name = "ReachQty".equals(promotion.type) ? "Pick any" : "TotalQty".equals(promotion.type) ? "Quantity discount" : "Spend and save";
        return ShopData.map("Id", promotion.id, "Title", promotion.title, "ShopId", data.shop.id, "ShopName", data.shop.name,
                "CategoryId", 0, "CategoryName", "", "IconURL", data.shop.icon, "LogoURL", data.shop.logo,
                "StartTime", ShopData.netDate(data.day(promotion.start)), "EndTime", ShopData.netDate(data.day(promotion.end)),
                "StartTimeText", ShopData.phpDate(data.day(promotion.start)).substring(0, 10).replace('-', '/'),
                "EndTimeText", ShopData.phpDate(data.day(promotion.end)).substring(0, 10).replace('-', '/'),
                "Detail", promotion.title, "Rules", rules, "Conditions", rules, "PromotionTargetType", promotion.target,
                "PromotionTargetList", targets, "PromotionConditionType", promotion.type,
                "PromotionString", rules.isEmpty() ? "" : rules.get(0), "PromotionDisplayName", name);
    }

    static List<Map<String, Object>> promotions(ShopData data, List<Promotion> list) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Promotion promotion : list) {
            out.add(promotion(data, promotion));
        }
        return out;
    }

    /** Rows startIndex .. startIndex+maxCount of the list (maxCount missing: 20). */
    static <T> List<T> page(ApiCall call, List<T> all, String startName, String countName) {
        int start = Math.max(0, call.intParam(startName, 0));
        int count = call.intParam(countName, 20);
        if (count <= 0) {
            count = 20;
        }
        if (start >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(start, Math.min(all.size(), start + count)));
    }

    /** Sale pages of the category and of its sub-categories. */
    static List<SalePage> inCategory(ShopData data, int catId) {
        List<SalePage> list = new ArrayList<SalePage>();
        for (SalePage p : data.salePages) {
            ShopData.Category own = data.category(p.cat);
            if (p.cat == catId || (own != null && own.parent == catId)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Sorts by the app's orders: c (the shop's order), newest, priceHtoL, priceLtoH (or their ViewMode letters n, h, l). */
    static void sort(List<SalePage> list, String orderBy) {
        final String order = orderBy == null ? "c" : orderBy;
        Collections.sort(list, new Comparator<SalePage>() {
            @Override
            public int compare(SalePage a, SalePage b) {
                int result;
                if (order.equalsIgnoreCase("newest") || order.equals("n")) {
                    result = b.start - a.start;
                } else if (order.equalsIgnoreCase("priceHtoL") || order.equals("h")) {
                    result = b.price - a.price;
                } else if (order.equalsIgnoreCase("priceLtoH") || order.equals("l")) {
                    result = a.price - b.price;
                } else {
                    result = a.sort - b.sort;
                }
                return result != 0 ? result : a.id - b.id;
            }
        });
    }

    /** Sale pages whose title (the product name) holds every word of the keyword. */
    static List<SalePage> matching(ShopData data, String keyword) {
        List<SalePage> list = new ArrayList<SalePage>();
        if (keyword == null || keyword.trim().length() == 0) {
            return list;
        }
        for (SalePage p : data.salePages) {
            String text = p.title.toLowerCase();
            boolean all = true;
            for (String word : keyword.toLowerCase().trim().split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                list.add(p);
            }
        }
        return list;
    }

    /** Best sellers first: period 0 is the week, 1 the day. */
    static void bySold(List<SalePage> list, final int period) {
        Collections.sort(list, new Comparator<SalePage>() {
            @Override
            public int compare(SalePage a, SalePage b) {
                int result = b.sold[period] - a.sold[period];
                return result != 0 ? result : a.id - b.id;
            }
        });
    }
}
