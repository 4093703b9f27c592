// Stand-in for the shop's web API: categories, sale page lists and search, one sale page, prices, stock, neighbours, hot lists.
package shopapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import shopapi.ShopData.Category;
import shopapi.ShopData.Member;
import shopapi.ShopData.Promotion;
import shopapi.ShopData.SalePage;

final class CatalogApi extends ShopApiServer.Area {

    CatalogApi(ShopData data) {
        super(data);
    }

    @Override
    boolean handle(ApiCall c) throws Exception {
        String id;
        if ((id = c.tail("/webapi/shop/getshopcategorylist")) != null) {
            c.json(categoryList(ShopData.toInt(id, -1)));
        } else if (c.is("/webapi/salepage/getsalepagelistbyshopcategory")) {
            c.json(salePageList(c, c.intParam("cid", -1)));
        } else if (c.is("/webapi/search/getshopsalepagebysearch")) {
            c.json(search(c));
        } else if (c.is("/webapi/salepage/getsalepagedatabyids")) {
            List<Object> rows = new ArrayList<Object>();
            for (String each : String.valueOf(c.param("ids")).split(",")) {
                SalePage p = data.salePage(ShopData.toInt(each, -1));
                if (p != null) {
                    rows.add(Views.salePageShort(data, p, data.owner(c)));
                }
            }
            c.json(ShopData.map("SalepageList", rows));
        } else if ((id = c.tail("/webapi/salepage/getsalepage")) != null) {
            c.json(salePage(data.salePage(ShopData.toInt(id, -1))));
        } else if ((id = c.tail("/webapi/salepage/getsalepagemoreinfo")) != null) {
            SalePage p = data.salePage(ShopData.toInt(id, -1));
            c.json(p == null ? ShopData.map("SalePage_Id", id) : ShopData.map("SalePage_Id", String.valueOf(p.id),
                    "SaleProduct_Id", p.id, "SaleProduct_Title", p.title, "SaleProductDesc_Content", p.desc));
        } else if ((id = c.tail("/webapi/salepage/getsalepageprice")) != null) {
            SalePage p = data.salePage(ShopData.toInt(id, -1));
            c.json(p == null ? ShopData.map() : ShopData.map("Price", p.price, "SuggestPrice", p.suggest));
        } else if ((id = c.tail("/webapi/salepagestatus/getsalepagestatus")) != null) {
            SalePage p = data.salePage(ShopData.toInt(id, -1));
            c.json(p == null ? "UnListing" : Views.status(p));
        } else if (c.is("/webapi/productstock/getsellingqtylistnew")) {
            c.json(sellingQty(String.valueOf(c.param("ids"))));
        } else if (c.is("/webapi/salepage/getprevandnextfewsalepageid")) {
            c.json(prevNext(c, c.has("cid") ? c.intParam("cid", -1) : -1));
        } else if (c.is("/webapi/salepage/getshopprevandnextfewsalepageid")) {
            c.json(prevNext(c, -1));
        } else if ((id = c.tail("/webapi/salepage/getsalepagehotlistbyshopcategoryid")) != null) {
            c.json(hotList(ShopData.toInt(id, -1), c.intParam("sid", -1), data.owner(c)));
        } else {
            return false;
        }
        return true;
    }

    // ---- categories and lists

    private Map<String, Object> categoryList(int shopId) {
        List<Object> roots = new ArrayList<Object>();
        if (shopId == data.shop.id) {
            for (Category cat : sortedCategories(0)) {
                roots.add(category(cat, 1));
            }
        }
        return ShopData.map("TotalCount", roots.size(), "List", roots);
    }

    private List<Category> sortedCategories(int parent) {
        List<Category> list = new ArrayList<Category>();
        for (Category cat : data.categories) {
            if (cat.parent == parent) {
                list.add(cat);
            }
        }
        Collections.sort(list, new Comparator<Category>() {
            @Override
            public int compare(Category a, Category b) {
                return a.sort - b.sort;
            }
        });
        return list;
    }

    private Map<String, Object> category(Category cat, int level) {
        List<Object> children = new ArrayList<Object>();
        for (Category child : sortedCategories(cat.id)) {
            children.add(category(child, level + 1));
        }
        Category parent = data.category(cat.parent);
        return ShopData.map("ShopCategory_Id", cat.id, "ShopCategory_ParentId", cat.parent,
                "ShopCategory_ParentName", parent == null ? "" : parent.name, "ShopCategory_Name", cat.name,
                "ShopCategory_Sort", cat.sort, "ShopCategory_IsParent", !children.isEmpty(), "ShopCategory_Level", level,
                "Count", Views.inCategory(data, cat.id).size(), "ChildList", children, "ShopCategory_PictureUrl", cat.pic);
    }



    private Map<String, Object> listOf(ApiCall c, String name, Category cat, List<SalePage> all) {
        Views.sort(all, c.param("orderby"));
        Member viewer = data.owner(c);
        List<Object> rows = new ArrayList<Object>();
        for (SalePage p : Views.page(c, all, "startIndex", "maxCount")) {
            rows.add(Views.salePageShort(data, p, viewer));
        }
        List<Promotion> promotions = new ArrayList<Promotion>();
        for (Promotion promotion : data.promotions) {
            for (SalePage p : all) {
                if (Views.active(data, promotion) && Views.covers(data, promotion, p) && !promotions.contains(promotion)) {
                    promotions.add(promotion);
                }
            }
        }
        Category parent = cat == null ? null : data.category(cat.parent);
        return ShopData.map("name", name, "count", all.size(), "parentCategoryText", parent == null ? "" : parent.name,
                "parentCategoryId", parent == null ? 0 : parent.id, "displayCategoryText", name, "listmode", "b",
                "statusdef", "Normal", "data", rows, "promotionDetailList", Views.promotions(data, promotions));
    }

    private Map<String, Object> salePageList(ApiCall c, int catId) {
        Category cat = data.category(catId);
        if (catId == 0) {
            // the shop's root, parent of its top categories (the introduction's CategoryId): all its sale pages
            return listOf(c, data.shop.name, null, new ArrayList<SalePage>(data.salePages));
        }
        if (cat == null) {
            return ShopData.map("name", "", "count", 0, "statusdef", "Hide", "listmode", "b", "data", new ArrayList<Object>(),
                    "promotionDetailList", new ArrayList<Object>());
        }
        return listOf(c, cat.name, cat, Views.inCategory(data, catId));
    }


    private Map<String, Object> search(ApiCall c) {
        String keyword = c.param("searchWord");
        List<SalePage> found = c.has("shopId") && c.intParam("shopId", -1) != data.shop.id && c.intParam("shopId", -1) != 0
                ? new ArrayList<SalePage>() : Views.matching(data, keyword);
        return listOf(c, keyword == null ? "" : keyword, null, found);
    }

    private List<Object> sellingQty(String ids) {
        List<Object> list = new ArrayList<Object>();
        for (String each : ids.split(",")) {
            int skuId = ShopData.toInt(each, -1);
            for (SalePage p : data.salePages) {
                ShopData.Sku sku = Views.sku(p, skuId);
                if (sku != null) {
                    list.add(ShopData.map("GoodsSKUId", sku.id, "SellingQty", sku.qty, "SaleProductSKUId", sku.id));
                }
            }
        }
        return list;
    }

    private Map<String, Object> prevNext(ApiCall c, int catId) {
        SalePage current = data.salePage(c.intParam("id", -1));
        int number = Math.max(1, c.intParam("number", 3));
        List<SalePage> all = catId > 0 ? Views.inCategory(data, catId) : new ArrayList<SalePage>(data.salePages);
        Views.sort(all, c.param("orderby"));
        int at = current == null ? -1 : all.indexOf(current);
        List<Object> prev = new ArrayList<Object>();
        List<Object> next = new ArrayList<Object>();
        Member viewer = data.owner(c);
        for (int i = Math.max(0, at - number); at >= 0 && i < at; i++) {
            prev.add(Views.salePageShort(data, all.get(i), viewer));
        }
        for (int i = at + 1; at >= 0 && i <= at + number && i < all.size(); i++) {
            next.add(Views.salePageShort(data, all.get(i), viewer));
        }
        return ShopData.map("SalePageId", current == null ? 0 : current.id, "Number", number, "CategoryId", Math.max(catId, 0),
                "PrevSalepageIds", prev, "NextSalepageIds", next);
    }

    private Map<String, Object> hotList(int catId, int exceptId, Member viewer) {
        List<SalePage> all = data.category(catId) != null ? Views.inCategory(data, catId) : new ArrayList<SalePage>(data.salePages);
        Views.bySold(all, 0);
        List<List<Object>> groups = new ArrayList<List<Object>>();
        int count = 0;
        for (SalePage p : all) {
            if (p.id == exceptId) {
                continue;
            }
            if (count % 3 == 0) {
                groups.add(new ArrayList<Object>());
            }
            groups.get(groups.size() - 1).add(Views.salePageShort(data, p, viewer));
            count++;
        }
        return ShopData.map("count", count, "data", groups);
    }



    // ---- one sale page

    private Map<String, Object> salePage(SalePage p) {
        if (p == null) {
            return ShopData.map("data", null, "categoryId", 0, "categoryText", "");
        }
        List<Object> skuSets = new ArrayList<Object>();
        List<Integer> skuIds = new ArrayList<Integer>();
        for (ShopData.Sku s : p.skus) {
            skuSets.add(ShopData.map("GoodsSKUId", s.id, "PropertySet", s.name, "SaleProductSKUId", s.id, "SellingQty", s.qty,
                    "OnceQty", Math.min(10, s.qty), "PropertyNameSet", s.name));
            skuIds.add(s.id);
        }
        List<Object> dims = new ArrayList<Object>();
        for (int d = 0; d < p.dims.size(); d++) {
            List<String> values = new ArrayList<String>();
            List<Object> properties = new ArrayList<Object>();
            for (ShopData.Sku s : p.skus) {
                String[] parts = s.name.split(";");
                if (d < parts.length && !values.contains(parts[d])) {
                    values.add(parts[d]);
                    properties.add(ShopData.map("Name", parts[d], "PropertySet", parts[d], "PropertyNameSet", parts[d]));
                }
            }
            dims.add(ShopData.map("Title", p.dims.get(d), "PropertyList", properties, "DisplayPropertyName", p.dims.get(d)));
        }
        List<Object> images = new ArrayList<Object>();
        for (int i = 0; i < Math.max(1, p.pics); i++) {
            images.add(ShopData.map("Index", i, "Type", "SalePage", "Id", p.id, "Seq", i, "Url", Views.picUrl(p, i),
                    "PicUrl", Views.picUrl(p, i), "SKUPropertyNameSet", ""));
        }
        List<Object> shipping = new ArrayList<Object>();
        for (ShopData.Delivery d : data.deliveryTypes) {
            shipping.add(ShopData.map("FeeTypeDef", d.over > 0 ? "OverPriceFree" : "Fixed", "FeeTypeDefDesc", d.name,
                    "OverPrice", d.over, "TypeName", d.name, "Fee", d.fee, "ShopId", data.shop.id, "IsEnabled", true,
                    "IsDefault", d == data.deliveryTypes.get(0), "ShippingTypeDef", d.def,
                    "DisplayString", d.name + " NT$" + d.fee + (d.over > 0 ? ", free over NT$" + d.over : "")));
        }
        List<String> payNames = new ArrayList<String>();
        List<String> payDefs = new ArrayList<String>();
        for (String[] pay : data.payTypes) {
            payDefs.add(pay[0]);
            payNames.add(pay[1]);
        }
        List<Object> installments = new ArrayList<Object>();
        for (ShopData.Installment plan : p.tags.contains("ZeroInstallmentRate") ? data.installments : new ArrayList<ShopData.Installment>()) {
            installments.add(ShopData.map("Id", plan.id, "ShopId", data.shop.id, "InstallmentId", plan.id, "InstallmentDef", plan.count,
                    "HasInterest", plan.interest, "InstallmentRate", 0, "BankList", plan.banks,
                    "EachInstallmentPrice", (p.price + plan.count - 1) / plan.count, "InstallmentAmountLimit", plan.minAmount,
                    "InterestDisplayName", plan.interest ? "With interest" : "0% interest", "DisplayName", plan.name));
        }
        if (!installments.isEmpty()) {
            payDefs.add("CreditCardInstallment");
            payNames.add("Credit card installments");
        }
        Category cat = data.category(p.cat);
        List<Object> major = new ArrayList<Object>();
        major.add(ShopData.map("Title", p.title, "Price", p.price, "SKUList", dims, "ShippingTypeDef", p.shipping,
                "ShippingTypeDefDesc", "", "ShippingDate", ShopData.netDate(data.day(3)), "ShippingWaitingDays", "3", "SaleProductId", p.id));
        List<Object> ecoupons = new ArrayList<Object>();
        List<Object> offered = ECouponApi.takeable(data);
        if (!offered.isEmpty()) {
            ecoupons.add(ShopData.map("ShopId", data.shop.id, "ShopName", data.shop.name, "ECouponList", offered));
        }
        int at = data.salePages.indexOf(p);
        Map<String, Object> detail = ShopData.map("SKUPropertySetList", skuSets, "Id", p.id, "SubTitle", p.sub, "Title", p.title,
                "SubDescript", p.brief, "RangeDef", 0, "SuggestPrice", p.suggest, "Price", p.price, "OptionalGiftCount", 0,
                "ShortDescription", p.brief, "ImageCount", images.size(), "SellingStartDateTime", ShopData.netDate(data.day(p.start)),
                "ImageList", images, "GoodsSKUIdList", skuIds, "MajorList", major, "NotKeyPropertyList", new ArrayList<Object>(),
                "MajorSKUIdList", skuIds, "CategoryId", p.cat, "ShopCategoryId", p.cat, "HasMoreInfo", p.desc != null,
                "HasSKU", !p.dims.isEmpty(), "StatusDef", Views.status(p), "Sort", p.sort, "ShippingTypeList", shipping,
                "PayTypeList", payNames, "PayTypeDefList", payDefs,
                "NextSalePageId", at + 1 < data.salePages.size() ? data.salePages.get(at + 1).id : 0,
                "PrevSalePageId", at > 0 ? data.salePages.get(at - 1).id : 0, "ShopId", data.shop.id, "ShopName", data.shop.name,
                "ShopIcon", data.shop.icon, "IsShareToBuy", false, "Promotions", Views.promotions(data, Views.promotionsOf(data, p)),
                "ServiceInfoList", data.serviceInfo, "InstallmentList", installments, "ECoupons", ecoupons,
                "IsShowSoldQty", p.showSold, "SoldQty", p.sold[0]);
        return ShopData.map("data", detail, "categoryId", p.cat, "categoryText", cat == null ? "" : cat.name);
    }

}
