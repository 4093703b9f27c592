// Stand-in for the shop's web API: the data of shop 813 (loaded from shop-813.json) and what the requests change.
package shopapi;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Filled by Gson from the JSON file; the lists are then changed in memory by carts, favourites, logins and coupons.
 * Validity windows in the file are whole days relative to the day the data is loaded, so the data never goes stale.
 */
final class ShopData {

    static final long DAY = 86400000L;

    static final class Shop { int id; String name, note, logo, signboard, icon, url, fanGroupUrl, info, shipping, payment, returns, phone, onlineCrm, onlineCrmCode, packageName; }
    static final class Category { int id, parent, sort; String name, pic; }
    static final class Sku { int id, qty; String name; }
    static final class SalePage {
        int id, cat, price, suggest, sort, pv, start, pics, shipping = 1;
        int[] sold = new int[2];
        String title, sub, brief, desc;
        List<String> tags = new ArrayList<String>(), dims = new ArrayList<String>();
        List<Sku> skus = new ArrayList<Sku>();
        boolean showSold;
    }
    static final class Promotion { int id, start, end; String title, type, target; List<Integer> targets = new ArrayList<Integer>(); List<int[]> conds = new ArrayList<int[]>(); }
    static final class Layout { String title, pic, type, id, prop, link, display; int height = 320, sp; }
    static final class CartLine { int sp, sku, qty, seq; }
    static final class Vip { String status; Map<String, String> values = new LinkedHashMap<String, String>(); int[] trades = new int[2]; }
    static final class Member {
        int id;
        String phone, email, pwd, name, fbId, fbName;
        List<CartLine> cart = new ArrayList<CartLine>();
        List<Integer> favorites = new ArrayList<Integer>(), traceShops = new ArrayList<Integer>();
        List<Integer> takenCoupons = new ArrayList<Integer>(), usedCoupons = new ArrayList<Integer>();
        Vip vip;
        String activationGift;
    }
    static final class ECoupon { int id, price, takeStart, takeEnd, useStart, useEnd, total, perMember = 1, giftLimit, taken; String name, type, code, pic, desc, wording; }
    static final class Slave { int id, coupon, member, price; String code, status = "Taken", kind = "Normal", senderFb, senderName, receiverFb, receiverName; boolean mix; long time; }
    static final class Gift { int id, coupon; String senderFb, senderName, receiverFb, receiverName; long sent, received; }
    static final class StoreCoupon { int id, limit, taken, type = 1, useStart, useEnd; String name, kind = "normal", store, desc, remark, pic; }
    static final class Store { int id, wifi, parking, card; double lat, lon; String name, address, tel, hours, weekend, city, area, remark, apMac; List<String> gallery = new ArrayList<String>(); }
    static final class Lbs { int id, range, coupon, delay, notify = 1; String name, from, to, week = "1111111", message; List<Integer> stores = new ArrayList<Integer>(); }
    static final class Notice { int id, daysAgo; String type, content, target, value; }
    static final class InfoModule { int id, daysAgo, theme; String type, title, sub, intro, content, pic, clip; List<String> gallery = new ArrayList<String>(); List<Integer> items = new ArrayList<Integer>(); }
    static final class FbUser { String id, name, token; }
    static final class FbPost { String id, type, status, message, picture, link, name, description, objectId; int hoursAgo, likes, shares; List<String> photos = new ArrayList<String>(); List<String[]> comments = new ArrayList<String[]>(); }
    static final class FbPage { String id, name; List<FbPost> posts = new ArrayList<FbPost>(); }
    static final class Facebook { String appId, appSecret; List<FbPage> pages = new ArrayList<FbPage>(); List<FbUser> users = new ArrayList<FbUser>(); }
    static final class PromoteApp { int shop, cat; String name, catName, icon, pkg, appId; boolean hot; }
    static final class MallCategory { int id; String name; }
    static final class Delivery { int id, fee, over; String name, group, def; }
    static final class Checkout { String type, name, group; }
    /** A credit-card installment plan, offered on sale pages tagged ZeroInstallmentRate. */
    static final class Installment { int id, count, minAmount; boolean interest; String name; List<String> banks = new ArrayList<String>(); }
    static final class VipField { String name, custom, hint, note; boolean required, readOnly; List<String[]> options = new ArrayList<String[]>(); }
    static final class VipCard { long id; String name, benefits, barcodeType; List<VipField> fields = new ArrayList<VipField>(); }
    static final class Announcement { int id, start, end; String message, frequency, minVersion; }
    static final class Device { String guid, udid, token, uAuth, adTrackingId, referee; int member; Map<String, Boolean> push = new LinkedHashMap<String, Boolean>(); }

    Shop shop;
    List<Category> categories = new ArrayList<Category>();
    List<SalePage> salePages = new ArrayList<SalePage>();
    List<Promotion> promotions = new ArrayList<Promotion>();
    Map<String, List<Layout>> layouts = new LinkedHashMap<String, List<Layout>>();
    List<Member> members = new ArrayList<Member>();
    List<ECoupon> ecoupons = new ArrayList<ECoupon>();
    List<Slave> slaves = new ArrayList<Slave>();
    List<Gift> gifts = new ArrayList<Gift>();
    List<StoreCoupon> storeCoupons = new ArrayList<StoreCoupon>();
    List<Store> stores = new ArrayList<Store>();
    List<Lbs> lbs = new ArrayList<Lbs>();
    List<Notice> notices = new ArrayList<Notice>();
    List<InfoModule> infoModules = new ArrayList<InfoModule>();
    Facebook facebook = new Facebook();
    List<PromoteApp> promoteApps = new ArrayList<PromoteApp>();
    List<MallCategory> mallCategories = new ArrayList<MallCategory>();
    List<Delivery> deliveryTypes = new ArrayList<Delivery>();
    List<Checkout> checkoutTypes = new ArrayList<Checkout>();
    List<String[]> payTypes = new ArrayList<String[]>();
    List<Installment> installments = new ArrayList<Installment>();
    List<String> serviceInfo = new ArrayList<String>();
    List<String> pushTypes = new ArrayList<String>();
    VipCard vipCard;
    List<Announcement> announcements = new ArrayList<Announcement>();

    /** Start of the day the data was loaded; the file's day offsets count from it. */
    transient long today;
    /** AUTH cookie value -> member id. */
    transient Map<String, Integer> sessions = new HashMap<String, Integer>();
    /** App GUID -> device. */
    transient Map<String, Device> devices = new LinkedHashMap<String, Device>();
    /** Cart, favourites and followed shops collected before logging in. */
    transient Member visitor = new Member();
    transient int nextId = 900000;

    static ShopData load() throws Exception {
        InputStream in = ShopData.class.getResourceAsStream("/shopapi/shop-813.json");
        if (in == null) {
            throw new IllegalStateException("shopapi/shop-813.json is not on the classpath");
        }
        try {
            ShopData data = ApiCall.GSON.fromJson(new InputStreamReader(in, "UTF-8"), ShopData.class);
            data.sessions = new HashMap<String, Integer>();
            data.devices = new LinkedHashMap<String, Device>();
            data.visitor = new Member();
            data.nextId = 900000;
            long now = System.currentTimeMillis();
            data.today = now - (now + 8 * 3600000L) % DAY;
            return data;
        } finally {
            in.close();
        }
    }

    int newId() {
        return ++nextId;
    }

    // ---- dates: ASP.NET services send "/Date(ms)/", the PHP ones "yyyy-MM-dd HH:mm:ss" (Taipei time)

    long day(int offset) {
        return today + offset * DAY;
    }

    static String netDate(long millis) {
        return "/Date(" + millis + ")/";
    }

    static String phpDate(long millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new java.util.Date(millis));
    }

    static int toInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- lookups

    SalePage salePage(int id) {
        for (SalePage p : salePages) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Member memberById(int id) {
        for (Member m : members) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    Member memberByFb(String fbId) {
        for (Member m : members) {
            if (m.fbId != null && m.fbId.equals(fbId)) {
                return m;
            }
        }
        return null;
    }

    ECoupon ecoupon(int id) {
        for (ECoupon e : ecoupons) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    Store store(int id) {
        for (Store s : stores) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    // ---- who is calling

    /**
     * The logged-in member: by the AUTH cookie that login set, else by the device (GUID / APPGuid parameter or
     * uAUTH cookie) on which that member logged in. Null for a visitor.
     */
    Member member(ApiCall call) {
        String auth = call.cookies.get("AUTH");
        if (auth != null && sessions.containsKey(auth)) {
            return memberById(sessions.get(auth));
        }
        Device device = device(call);
        return device != null && device.member != 0 ? memberById(device.member) : null;
    }

    Device device(ApiCall call) {
        String guid = call.param("GUID") != null ? call.param("GUID") : call.param("APPGuid");
        if (guid != null && devices.containsKey(guid)) {
            return devices.get(guid);
        }
        String uAuth = call.cookies.get("uAUTH");
        if (uAuth != null) {
            for (Device d : devices.values()) {
                if (uAuth.equals(d.uAuth)) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * The member, or else the visitor's cart-and-favourites holder (id 0). The app sends no cookie of its own to most
     * hosts before login, so all visitors share one holder (the stand-in serves one app).
     */
    Member owner(ApiCall call) {
        Member m = member(call);
        return m != null ? m : visitor;
    }

    // ---- answers shared by the areas

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The ASP.NET envelope {ReturnCode, Data, Message}: API0001 ok, API0002 refused, API0003 not logged in, API0004 bad parameter, API0009 not found. */
    static Map<String, Object> returnCode(String code, Object data, String message) {
        return map("ReturnCode", code, "Data", data, "Message", message);
    }

    static Map<String, Object> ok(Object data) {
        return returnCode("API0001", data, "");
    }

    static Map<String, Object> missing(String name) {
        return returnCode("API0004", null, "Missing or invalid parameter: " + name);
    }

    static Map<String, Object> notLoggedIn() {
        return returnCode("API0003", null, "Please log in first");
    }
}
