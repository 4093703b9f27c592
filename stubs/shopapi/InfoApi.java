// Stand-in for the shop's web API: the info modules of the o2o service (articles, videos, albums: pages of a list, one item).
package shopapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopapi.ShopData.InfoModule;
import shopapi.ShopData.Member;
import shopapi.ShopData.SalePage;

final class InfoApi extends ShopApiServer.Area {

    InfoApi(ShopData data) {
        super(data);
    }

    @Override
    boolean handle(ApiCall c) throws Exception {
        for (String type : new String[] { "article", "video", "album" }) {
            String id;
            if ((id = c.tail("/o2o/api/" + type + "/list")) != null) {
                List<InfoModule> all = new ArrayList<InfoModule>();
                for (InfoModule m : data.infoModules) {
                    if (m.type.equals(type) && ShopData.toInt(id, -1) == data.shop.id) {
                        all.add(m);
                    }
                }
                java.util.Collections.sort(all, new java.util.Comparator<InfoModule>() {
                    @Override
                    public int compare(InfoModule a, InfoModule b) {
                        return a.daysAgo != b.daysAgo ? a.daysAgo - b.daysAgo : b.id - a.id;
                    }
                });
                List<Object> feed = new ArrayList<Object>();
                for (InfoModule m : Views.page(c, all, "infoModuleStartIndex", "infoModuleMaxCount")) {
                    feed.add(item(m, data.owner(c)));
                }
                c.json(ShopData.map("type", type, "feed", feed));
                return true;
            }
            if ((id = c.tail("/o2o/api/" + type + "/detail")) != null) {
                List<Object> feed = new ArrayList<Object>();
                for (InfoModule m : data.infoModules) {
                    if (m.type.equals(type) && m.id == ShopData.toInt(id, -1)) {
                        feed.add(item(m, data.owner(c)));
                    }
                }
                c.json(ShopData.map("type", type, "feed", feed));
                return true;
            }
        }
        return false;
    }

    /** PhpInfomoduleItem, newest first in the lists; its products are sale pages of the shop. */
    private Map<String, Object> item(InfoModule m, Member viewer) {
        long published = data.day(-m.daysAgo) + 9 * 3600000L;
        List<Object> items = new ArrayList<Object>();
        for (Integer id : m.items) {
            SalePage p = data.salePage(id);
            if (p == null) {
                continue;
            }
            Map<String, Object> element = ShopData.map("id", p.id, "publish_id", data.shop.id, "type", "salepage", "status", "published",
                    "image_url", "http:" + Views.picUrl(p, 0), "item_id", String.valueOf(p.id), "title", p.title, "price", p.price,
                    "PicList", Views.salePageShort(data, p, viewer).get("PicList"), "PicUrl", Views.picUrl(p, 0), "Price", p.price,
                    "SalePageId", p.id, "SellingStartDateTime", ShopData.netDate(data.day(p.start)), "ShopId", data.shop.id,
                    "Sort", p.sort, "SubTitle", p.sub, "SuggestPrice", p.suggest, "Tags", p.tags, "Title", p.title);
            items.add(element);
        }
        return ShopData.map("id", m.id, "publish_id", data.shop.id, "type", m.type, "status", "published",
                "start_date", ShopData.phpDate(published), "end_date", ShopData.phpDate(data.day(365)),
                "content", ShopData.map("id", m.id, "type", "content", "status", "published", "title", m.title, "uuid", m.pic,
                        "introduction", m.content, "display_date", ShopData.phpDate(published)),
                "introduction", m.intro, "items", items, "title", m.title, "subtitle", m.sub, "cliplink", m.clip, "uuid", m.pic,
                "shop", ShopData.map("id", data.shop.id, "type", "shop", "status", "published", "theme_color", 1, "title", data.shop.name),
                "published_date", ShopData.phpDate(published), "theme", m.theme, "gallery", m.gallery);
    }
}
