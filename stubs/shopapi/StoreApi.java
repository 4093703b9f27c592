// Stand-in for the shop's web API: the o2o service (store coupons: list, take, use in a store; stores; geofences; its log).
package shopapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import shopapi.ShopData.Member;
import shopapi.ShopData.Store;
import shopapi.ShopData.StoreCoupon;

/** PHP style: snake_case, lists as {type, feed: [...]}, dates "yyyy-MM-dd HH:mm:ss", status "success" / "fail". */
final class StoreApi extends ShopApiServer.Area {

    /** How near a store (metres) a store coupon must be used. */
    private static final double USE_DISTANCE = 1000;

    StoreApi(ShopData data) {
        super(data);
    }

    @Override
    boolean handle(ApiCall c) throws Exception {
        String id;
        Member member = data.member(c);
        if ((id = c.tail("/o2o/api/coupon/list")) != null) {
            c.json(coupons(ShopData.toInt(id, -1), member, "normal", false));
        } else if ((id = c.tail("/o2o/api/coupon/my")) != null) {
            c.json(coupons(ShopData.toInt(id, -1), member, null, true));
        } else if ((id = c.tail("/o2o/api/coupon/member")) != null) {
            c.json(coupons(ShopData.toInt(id, -1), member, "member", false));
        } else if ((id = c.tail("/o2o/api/coupon/detail")) != null) {
            List<Object> feed = new ArrayList<Object>();
            StoreCoupon coupon = coupon(ShopData.toInt(id, -1));
            if (coupon != null) {
                feed.add(item(coupon, member));
            }
            c.json(ShopData.map("type", "coupon", "feed", feed));
        } else if ((id = c.tail("/o2o/api/coupon/take")) != null) {
            c.json(take(coupon(ShopData.toInt(id, -1)), member));
        } else if ((id = c.tail("/o2o/api/coupon/use")) != null) {
            c.json(use(coupon(ShopData.toInt(id, -1)), member, c));
        } else if (c.is("/o2o/api/coupon/malllist")) {
            List<Object> latest = new ArrayList<Object>();
            for (StoreCoupon coupon : data.storeCoupons) {
                if ("normal".equals(coupon.kind) && coupon.useEnd >= 0) {
                    latest.add(item(coupon, member));
                }
            }
            List<Object> feed = new ArrayList<Object>();
            feed.add(ShopData.map("publish_id", data.shop.id, "count", latest.size(), "latest", latest));
            c.json(ShopData.map("feed", feed, "type", "coupon"));
        } else if ((id = c.tail("/o2o/api/location/list")) != null) {
            List<Object> feed = new ArrayList<Object>();
            boolean sorted = located(c);
            if (ShopData.toInt(id, -1) == data.shop.id) {
                for (Store s : byDistance(c)) {
                    feed.add(locationItem(s));
                }
            }
            c.json(ShopData.map("type", "location", "feed", feed, "store_sort", sorted, "cache_time", "600"));
        } else if ((id = c.tail("/o2o/api/location/detail")) != null) {
            Store s = data.store(ShopData.toInt(id, -1));
            c.json(s == null ? ShopData.map("status", "fail", "msg", "No such store") : locationItem(s));
        } else if ((id = c.tail("/o2o/api/lbs/list")) != null) {
            c.json(geofences(ShopData.toInt(id, -1), c));
        } else if (c.is("/o2o/api/lbs/log")) {
            boolean known = false;
            for (ShopData.Lbs l : data.lbs) {
                known |= l.id == c.intParam("lbs_id", -1) && l.stores.contains(c.intParam("location_id", -1));
            }
            c.json(known ? ShopData.map("status", "success", "msg", "") : ShopData.map("status", "fail", "msg", "Unknown lbs_id or location_id"));
        } else {
            return false;
        }
        return true;
    }

    private StoreCoupon coupon(int id) {
        for (StoreCoupon coupon : data.storeCoupons) {
            if (coupon.id == id) {
                return coupon;
            }
        }
        return null;
    }

    /** The fields every PHP item has. */
    private Map<String, Object> base(int id, String type, long start, long end, String title, String picture, String intro) {
        return ShopData.map("id", id, "publish_id", data.shop.id, "type", type, "status", "published",
                "start_date", ShopData.phpDate(start), "end_date", ShopData.phpDate(end),
                "content", ShopData.map("id", id, "type", "content", "status", "published", "title", title, "uuid", picture,
                        "introduction", intro, "display_date", ShopData.phpDate(start)));
    }

    /** PhpCouponItem; usage_limit counts the takes so far, so the app sees it run out at count_limit. */
    private Map<String, Object> item(StoreCoupon coupon, Member member) {
        long start = data.day(coupon.useStart);
        long end = data.day(coupon.useEnd) + ShopData.DAY - 1000;
        Map<String, Object> item = base(coupon.id, "coupon", start, end, coupon.name, coupon.pic, coupon.desc);
        item.put("coupon", ShopData.map("id", coupon.id, "type", "coupon", "status", "published", "name", coupon.name,
                "count_limit", coupon.limit, "usage_limit", coupon.taken, "store", coupon.store, "description", coupon.desc,
                "remark", coupon.remark, "use_start_date", ShopData.phpDate(start), "use_end_date", ShopData.phpDate(end),
                "type_id", coupon.type, "isEnabled", coupon.useEnd >= 0, "kind", coupon.kind,
                "user_take_status", member != null && member.takenCoupons.contains(coupon.id),
                "user_usage_status", member != null && member.usedCoupons.contains(coupon.id)));
        item.put("shop", ShopData.map("id", data.shop.id, "type", "shop", "status", "published", "title", data.shop.name, "theme_color", 1));
        return item;
    }

    /** The shop's coupons of one kind, or (mine) the member's taken ones; member-only kinds need a login. */
    private Map<String, Object> coupons(int shopId, Member member, String kind, boolean mine) {
        List<Object> feed = new ArrayList<Object>();
        for (StoreCoupon coupon : data.storeCoupons) {
            boolean wanted = mine ? member != null && member.takenCoupons.contains(coupon.id)
                    : coupon.kind.equals(kind) && (!"member".equals(kind) || member != null) && coupon.useEnd >= -30;
            if (shopId == data.shop.id && wanted) {
                feed.add(item(coupon, member));
            }
        }
        return ShopData.map("type", "coupon", "feed", feed);
    }

    private static Map<String, Object> status(int id, boolean success, String msg, String code) {
        return ShopData.map("id", id, "type", "coupon", "status", success ? "success" : "fail", "msg", msg, "code", code == null ? "" : code);
    }

    private Map<String, Object> take(StoreCoupon coupon, Member member) {
        if (coupon == null) {
            return status(0, false, "No such coupon", null);
        }
        if (member == null) {
            return status(coupon.id, false, "Please log in first", null);
        }
        if (member.takenCoupons.contains(coupon.id)) {
            return status(coupon.id, false, "You already have this coupon", null);
        }
        if (coupon.useEnd < 0) {
            return status(coupon.id, false, "This coupon has ended", null);
        }
        if (coupon.taken >= coupon.limit) {
            return status(coupon.id, false, "All of these coupons have been taken", null);
        }
        coupon.taken++;
        member.takenCoupons.add(coupon.id);
        return status(coupon.id, true, "Coupon taken", null);
    }

    /** Using needs the coupon taken, unused and in its dates; a phone that gives its location must be within USE_DISTANCE of a store. */
    private Map<String, Object> use(StoreCoupon coupon, Member member, ApiCall c) {
        if (coupon == null) {
            return status(0, false, "No such coupon", null);
        }
        if (member == null) {
            return status(coupon.id, false, "Please log in first", null);
        }
        if (!member.takenCoupons.contains(coupon.id)) {
            return status(coupon.id, false, "Take this coupon first", null);
        }
        if (member.usedCoupons.contains(coupon.id)) {
            return status(coupon.id, false, "This coupon has been used", null);
        }
        if (coupon.useStart > 0 || coupon.useEnd < 0) {
            return status(coupon.id, false, "This coupon cannot be used today", null);
        }
        String store = "the counter";
        if (located(c)) {
            List<Store> near = byDistance(c);
            if (near.isEmpty() || distance(c, near.get(0)) > USE_DISTANCE) {
                return status(coupon.id, false, "Please use this coupon in one of our stores", null);
            }
            store = near.get(0).name;
        }
        // without a location (no fix, or the staff checked the member) the staff's check stands
        member.usedCoupons.add(coupon.id);
        return status(coupon.id, true, "Show this code at " + store, "CP" + coupon.id + "-" + member.id);
    }

    // ---- stores and geofences

    /** Metres from the lat/lon parameters to the store (great-circle). */
    private static double distance(ApiCall c, Store s) {
        double lat = Double.parseDouble(c.param("lat"));
        double lon = Double.parseDouble(c.param("lon"));
        double dLat = Math.toRadians(s.lat - lat);
        double dLon = Math.toRadians(s.lon - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Whether the call gives a position (lat and lon as numbers). */
    private static boolean located(ApiCall c) {
        try {
            Double.parseDouble(String.valueOf(c.param("lat")));
            Double.parseDouble(String.valueOf(c.param("lon")));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The stores, nearest first when lat/lon are given (else in the file's order). */
    private List<Store> byDistance(final ApiCall c) {
        List<Store> list = new ArrayList<Store>(data.stores);
        if (located(c)) {
            Collections.sort(list, new Comparator<Store>() {
                @Override
                public int compare(Store a, Store b) {
                    return Double.compare(distance(c, a), distance(c, b));
                }
            });
        }
        return list;
    }

    private Map<String, Object> location(Store s) {
        return ShopData.map("id", s.id, "type", "location", "status", "published", "domestic", 1, "name", s.name, "gallery", s.gallery,
                "tel_prepend", "02", "tel", s.tel, "address", s.address, "city_id", 1, "area_id", 1, "longitude", String.valueOf(s.lon),
                "latitude", String.valueOf(s.lat), "normal_time", s.hours, "weekend_time", s.weekend, "operation_time", s.hours,
                "credit_card", s.card, "wifi", s.wifi, "parking", s.parking, "remark", s.remark, "is_default", s == data.stores.get(0) ? 1 : 0,
                "city_name", s.city, "area_name", s.area);
    }

    private Map<String, Object> locationItem(Store s) {
        Map<String, Object> item = base(s.id, "location", data.day(-365), data.day(365), s.name,
                s.gallery.isEmpty() ? null : s.gallery.get(0), s.remark);
        item.put("location", location(s));
        return item;
    }

    /** PhpLbsList: the geofences (with their stores); with lat/lon only those with a store within 20 km. */
    private Map<String, Object> geofences(int shopId, ApiCall c) {
        List<Object> feed = new ArrayList<Object>();
        boolean located = located(c);
        for (ShopData.Lbs l : shopId == data.shop.id ? data.lbs : new ArrayList<ShopData.Lbs>()) {
            List<Object> stores = new ArrayList<Object>();
            for (Store s : byDistance(c)) {
                if (l.stores.contains(s.id) && (!located || distance(c, s) <= 20000)) {
                    stores.add(location(s));
                }
            }
            if (stores.isEmpty()) {
                continue;
            }
            char[] week = l.week.toCharArray();
            Map<String, Object> schedule = ShopData.map("mon", week[0] - '0', "tue", week[1] - '0', "wed", week[2] - '0', "thu", week[3] - '0',
                    "fri", week[4] - '0', "sat", week[5] - '0', "sun", week[6] - '0');
            Map<String, Object> item = base(l.id, l.coupon > 0 ? "coupon" : "location", data.day(-30), data.day(60), l.message, null, l.message);
            item.put("lbs", ShopData.map("id", l.id, "type", "lbs", "status", "published", "name", l.name, "schedule_of_week", schedule,
                    "schedule_of_start_time", l.from, "schedule_of_end_time", l.to, "schedule_of_delay", l.delay, "coupon_id", l.coupon,
                    "notification", l.notify, "location", stores));
            item.put("range", l.range);
            item.put("store_sort", located);
            feed.add(item);
        }
        return ShopData.map("type", "lbs", "feed", feed);
    }
}
