// Stand-in for the shop's web API: home layouts and ads, shop introduction and search, rankings, promotions, recommended apps.
package shopapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopapi.ShopData.Category;
import shopapi.ShopData.Layout;
import shopapi.ShopData.Member;
import shopapi.ShopData.Promotion;
import shopapi.ShopData.SalePage;

final class HomeApi extends ShopApiServer.Area {

    HomeApi(ShopData data) {
        super(data);
    }

    @Override
    boolean handle(ApiCall c) throws Exception {
        String id;
        if (c.is("/webapi/category/getalllist")) {
            List<Object> list = new ArrayList<Object>();
            for (ShopData.MallCategory m : data.mallCategories) {
                list.add(ShopData.map("Id", m.id, "Name", m.name));
            }
            c.json(ShopData.map("data", list));
        } else if (c.is("/webapi/layouttemplatedata/getlayouttemplatedata")) {
            String code = c.param("adCode");
            c.json(code == null || !data.layouts.containsKey(code) ? new ArrayList<Object>() : layoutItems(data.layouts.get(code)));
        } else if (c.is("/webapi/layouttemplatedata/getshophomeallloayouttemplatedata")) {
            c.json(c.intParam("shopId", -1) == data.shop.id ? home("MobileHome_Sp") : new ArrayList<Object>());
        } else if (c.is("/webapi/layouttemplatedata/getmallhomealllayouttemplatedata")) {
            c.json(home("MobileHome_Mall"));
        } else if (c.is("/webapi/hotsaleranking/gethotsalerankinglist")) {
            c.json(ranking(c));
        } else if (c.is("/webapi/shop/getshopintroduction")) {
            c.json(introduction(c.intParam("shopid", -1)));
        } else if (c.is("/webapi/shop/checkappisenable")) {
            c.json(ShopData.map("IsEnable", c.intParam("shopid", -1) == data.shop.id));
        } else if (c.is("/webapi/shop/getshoplistbykeyword") || c.is("/webapi/shop/getshoptermlistbykeyword")) {
            String keyword = c.param("keyword");
            boolean hit = keyword != null && data.shop.name.toLowerCase().contains(keyword.toLowerCase());
            List<Object> list = new ArrayList<Object>();
            if (hit && c.key.endsWith("getshoplistbykeyword")) {
                list.add(ShopData.map("ShopId", data.shop.id, "ShopName", data.shop.name, "ShopUrl", data.shop.url, "LogoUrl", data.shop.logo));
            } else if (hit) {
                list.add(ShopData.map("ShopTermText", data.shop.name));
            }
            c.json(list);
        } else if (c.is("/webapi/search/getshopsalepagetermlistbykeyword")) {
            List<Object> terms = new ArrayList<Object>();
            for (SalePage p : Views.matching(data, c.param("keyword"))) {
                if (terms.size() < 10) {
                    terms.add(ShopData.map("SalePageTermText", p.title));
                }
            }
            c.json(terms);
        } else if (c.is("/webapi/promoteapp/getapphomelist")) {
            List<Object> hot = new ArrayList<Object>();
            List<Object> newest = new ArrayList<Object>();
            for (ShopData.PromoteApp a : data.promoteApps) {
                Map<String, Object> app = ShopData.map("ShopId", a.shop, "AppName", a.name, "CategoryId", a.cat, "CategoryName", a.catName,
                        "IconURL", a.icon, "OSType", "Android", "PackageName", a.pkg, "APPId", a.appId);
                if (a.hot) {
                    hot.add(app);
                }
                newest.add(0, app);
            }
            c.json(ShopData.map("APPHotList", hot, "APPNewestList", newest));
        } else if (c.is("/webapi/promotion/getpromotionalllist")) {
            List<Object> list = new ArrayList<Object>();
            if (c.intParam("shopId", -1) == data.shop.id) {
                for (Promotion p : data.promotions) {
                    if (Views.active(data, p)) {
                        list.add(ShopData.map("Id", p.id, "Title", p.title, "ShopId", data.shop.id, "ShopName", data.shop.name,
                                "CategoryId", 0, "CategoryName", "", "IconURL", data.shop.icon,
                                "StartTime", ShopData.netDate(data.day(p.start)), "EndTime", ShopData.netDate(data.day(p.end))));
                    }
                }
            }
            c.json(ShopData.map("PromotionList", list));
        } else if ((id = c.tail("/webapi/promotion/getpromotiondetail")) != null) {
            c.json(promotionDetail(ShopData.toInt(id, -1), data.owner(c)));
        } else {
            return false;
        }
        return true;
    }

    private Map<String, Object> ranking(ApiCall c) {
        String period = c.param("period");
        int index = "weekly".equalsIgnoreCase(period) ? 0 : "daily".equalsIgnoreCase(period) ? 1 : -1;
        int shopId = c.intParam("shopId", -1);
        if (index < 0 || (shopId != data.shop.id && shopId != 0)) {
            return ShopData.map("ReturnCode", index < 0 ? "API0004" : "API0009", "data", new ArrayList<Object>());
        }
        List<SalePage> all = new ArrayList<SalePage>(data.salePages);
        Views.bySold(all, index);
        int count = c.intParam("count", 10);
        Member viewer = data.owner(c);
        List<Object> rows = new ArrayList<Object>();
        for (SalePage p : all) {
            if (rows.size() < count && p.sold[index] > 0) {
                rows.add(ShopData.map("HotSaleRanking_Id", (long) (index + 1) * 100000 + p.id, "HotSaleRanking_SalePageId", (long) p.id,
                        "HotSaleRanking_PeriodDef", index == 0 ? "Weekly" : "Daily", "HotSaleRanking_Rank", rows.size() + 1,
                        "HotSaleRanking_ShopId", data.shop.id, "HotSaleRanking_TotalSaleQty", p.sold[index],
                        "HotSaleRanking_SalePageTitle", p.title, "HotSaleRanking_PicUrl", Views.picUrl(p, 0),
                        "HotSaleRanking_Price", p.price, "HotSaleRanking_SuggestPrice", p.suggest, "HotSaleRanking_Source", "Shop",
                        "isFav", viewer.favorites.contains(p.id)));
            }
        }
        return ShopData.map("ReturnCode", "API0001", "data", rows);
    }

    // ---- home, layouts, shop introduction, promotions

    /** LayoutTemplateData items; an item naming a sale page ("sp") takes its title, price and picture from it. */
    private List<Object> layoutItems(List<Layout> items) {
        List<Object> list = new ArrayList<Object>();
        for (Layout item : items) {
            SalePage p = item.sp != 0 ? data.salePage(item.sp) : null;
            String pic = p != null ? Views.picUrl(p, 0) : item.pic;
            Map<String, Object> target = p != null
                    ? ShopData.map("TargetType", "SalePage", "TargetId", String.valueOf(p.id), "TargetProperty", "", "TargetAct", "", "TargetPosition", "")
                    : ShopData.map("TargetType", item.type == null ? "Custom" : item.type, "TargetId", item.id,
                            "TargetProperty", item.prop, "TargetAct", "", "TargetPosition", "");
            list.add(ShopData.map("Title", p != null ? p.title : item.title,
                    "PicturePath", ShopData.map("FullUrl", pic, "RootUrl", "//cdn1.shop.example", "ImagePath", pic, "LastUpdatedTime", ""),
                    "PicHeight", item.height, "Price", p != null ? p.price : 0, "SuggestPrice", p != null ? p.suggest : 0,
                    "DisplayDef", item.display == null ? "Normal" : item.display, "Link", item.link, "TargetInfo", target));
        }
        return list;
    }

    /** The home templates, in the file's order: {Code, Data}. */
    private List<Object> home(String prefix) {
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, List<Layout>> entry : data.layouts.entrySet()) {
            String code = entry.getKey();
            if (code.startsWith(prefix) && !code.contains("Ad_")) {
                list.add(ShopData.map("Code", code, "Data", layoutItems(entry.getValue())));
            }
        }
        return list;
    }

    private Map<String, Object> introduction(int shopId) {
        if (shopId != data.shop.id) {
            return ShopData.map("ShopIntroduceEntity", null);
        }
        ShopData.Shop s = data.shop;
        List<Promotion> active = new ArrayList<Promotion>();
        for (Promotion p : data.promotions) {
            if (Views.active(data, p)) {
                active.add(p);
            }
        }
        List<Map<String, Object>> promotions = Views.promotions(data, active);
        Map<String, Object> entity = ShopData.map("Info", s.info, "Count", data.salePages.size(), "ShippingContent", s.shipping,
                "PaymentContent", s.payment, "ChangeReturnContent", s.returns, "CustomTitle1", "", "CustomContent1", "",
                "CustomTitle2", "", "CustomContent2", "", "PhoneCRM", s.phone, "OnlineCRM", s.onlineCrm, "OnlineCRMCode", s.onlineCrmCode,
                "PackageName", s.packageName, "APPId", String.valueOf(s.id), "AndroidAPPDownloadEnable", true,
                "IsLBS", !data.stores.isEmpty(), "Promotions", promotions, "IconUrl", s.icon, "ServiceInfoList", data.serviceInfo,
                "ShopId", s.id, "ECouponList", ECouponApi.takeable(data), "ShopName", s.name, "LogoUrl", s.logo, "ShopNote", s.note,
                "SpSignboardUrl", s.signboard, "CategoryId", 0, "Status", 1, "ShopUrl", s.url, "FanGroupUrl", s.fanGroupUrl,
                "PromotionList", promotions);
        return ShopData.map("ShopIntroduceEntity", entity);
    }

    private Map<String, Object> promotionDetail(int id, Member viewer) {
        Promotion promotion = null;
        for (Promotion p : data.promotions) {
            if (p.id == id) {
                promotion = p;
            }
        }
        if (promotion == null) {
            return ShopData.map("PromotionDetail", null, "ShopCategorySalePageList", new ArrayList<Object>(),
                    "TargetSalePageList", new ArrayList<Object>());
        }
        List<Object> targets = new ArrayList<Object>();
        List<Object> groups = new ArrayList<Object>();
        for (Category cat : data.categories) {
            List<Object> rows = new ArrayList<Object>();
            for (SalePage p : data.salePages) {
                if (p.cat == cat.id && Views.covers(data, promotion, p)) {
                    rows.add(Views.salePageShort(data, p, viewer));
                }
            }
            if (!rows.isEmpty()) {
                targets.addAll(rows);
                // one group per category, under the category its sale pages belong to (their parent category)
                groups.add(ShopData.map("name", cat.name, "count", rows.size(), "parentCategoryId", cat.id,
                        "displayCategoryText", cat.name, "listmode", "b", "statusdef", "Normal", "data", rows,
                        "promotionDetailList", new ArrayList<Object>()));
            }
        }
        return ShopData.map("PromotionDetail", Views.promotion(data, promotion), "ShopCategorySalePageList", groups,
                "TargetSalePageList", targets);
    }
}
