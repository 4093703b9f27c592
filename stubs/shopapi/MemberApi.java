// Stand-in for the shop's web API: login (phone/e-mail or Facebook), register, favourites, followed shops, member zone.
package shopapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopapi.ShopData.Member;
import shopapi.ShopData.SalePage;

/** Login answers a ReturnCode and sets the AUTH cookie (a token the server keeps); later calls are the member's by it. */
final class MemberApi extends ShopApiServer.Area {

    MemberApi(ShopData data) {
        super(data);
    }

    @Override
    boolean handle(ApiCall c) throws Exception {
        String id;
        if (c.is("/webapi/auth/loginforapp")) {
            c.json(login(c));
        } else if (c.is("/webapi/auth/fbloginforapp")) {
            c.json(facebookLogin(c));
        } else if (c.is("/webapi/auth/register")) {
            c.json(register(c.param("cellPhone"), c.param("pwd")));
        } else if (c.is("/webapi/auth/mergememberfavorites")) {
            c.json(merge(c));
        } else if (c.key.startsWith("/webapi/tracesalepagelist/")) {
            c.json(favorites(c, c.key.substring("/webapi/tracesalepagelist/".length())));
        } else if (c.key.startsWith("/webapi/traceshoplist/")) {
            c.json(followedShops(c, c.key.substring("/webapi/traceshoplist/".length())));
        } else if (c.is("/webapi/vipmember/getvipinfo")) {
            c.json(vipInfo(c));
        } else if (c.is("/webapi/vipmember/getvipmemberitem")) {
            c.json(vipItems(c));
        } else if (c.is("/webapi/vipmember/insertorupdatevipmember") || c.is("/webapi/vipmember/registervipmember")) {
            c.json(vipSave(c, c.key.endsWith("registervipmember")));
        } else if ((id = c.tail("/o2o/api/coupon/isusingactivationgift")) != null) {
            Member m = data.member(c);
            boolean shop = ShopData.toInt(id, -1) == data.shop.id;
            c.json(ShopData.map("hasTaken", m != null && shop && m.activationGift != null, "isUsing", m != null && shop && m.vip != null,
                    "msg", m == null ? "Please log in first" : shop ? "" : "No such shop", "status", m != null && shop ? "success" : "fail",
                    "giftId", m == null ? null : m.activationGift));
        } else if (c.is("/webapi/location/getmemberinfo")) {
            Member m = data.member(c);
            c.json(m == null ? ShopData.notLoggedIn() : ShopData.map("ReturnCode", "API0001", "Message", "",
                    "CrmMemberInfo", ShopData.map("MemberCode", "M" + m.id, "MemberCellPhone", m.phone)));
        } else if (c.is("/webapi/location/addlocationmemberrequest")) {
            c.json(locationRequest(c));
        } else if (c.is("/webapi/appreferee/insertitem")) {
            c.json(referee(c));
        } else {
            return false;
        }
        return true;
    }

    // ---- login and register

    private void startSession(ApiCall c, Member m, String guid) {
        String token = "auth-" + m.id + "-" + data.newId();
        data.sessions.put(token, m.id);
        c.setCookie("AUTH", token);
        if (guid != null) {
            ShopData.Device device = data.devices.get(guid);
            if (device == null) {
                device = new ShopData.Device();
                device.guid = guid;
                data.devices.put(guid, device);
            }
            device.member = m.id;
        }
    }

    private Map<String, Object> login(ApiCall c) {
        String account = c.param("cellPhone");
        String password = c.param("pwd");
        if (account == null || password == null) {
            return ShopData.missing(account == null ? "cellPhone" : "pwd");
        }
        for (Member m : data.members) {
            if (account.equalsIgnoreCase(m.phone) || account.equalsIgnoreCase(m.email)) {
                if (!m.pwd.equals(password)) {
                    break;
                }
                startSession(c, m, c.param("APPGuid"));
                return ShopData.ok(m.name);
            }
        }
        return ShopData.returnCode("API0002", null, "Wrong account or password");
    }

    private Map<String, Object> facebookLogin(ApiCall c) {
        if (!c.has("fbappid") || !c.has("accessToken")) {
            return ShopData.missing(c.has("fbappid") ? "accessToken" : "fbappid");
        }
        ShopData.FbUser user = FacebookGraphApi.userByToken(data, c.param("accessToken"));
        if (user == null) {
            return ShopData.returnCode("API0002", null, "The Facebook login has expired, please log in again");
        }
        Member m = data.memberByFb(user.id);
        if (m == null) {
            return ShopData.returnCode("API0003", null, "This Facebook account is not linked to a member");
        }
        startSession(c, m, c.param("APPGuid"));
        return ShopData.ok(m.name);
    }

    /** Answers a JSON string: what happened, shown to the user. */
    private String register(String phone, String password) {
        if (phone == null || !phone.matches("09\\d{8}")) {
            return "Please enter a cell phone number like 0912345678";
        }
        if (password == null || password.length() < 6) {
            return "The password must have at least 6 characters";
        }
        for (Member m : data.members) {
            if (phone.equals(m.phone)) {
                return "This cell phone number is already registered";
            }
        }
        Member m = new Member();
        m.id = data.newId();
        m.phone = phone;
        m.pwd = password;
        m.name = phone;
        data.members.add(m);
        return "Welcome! You can now log in with " + phone;
    }

    /** Moves what the visitor collected before logging in (favourites, followed shops, cart) to the member. */
    private Object merge(ApiCall c) {
        Member m = data.member(c);
        if (m == null) {
            return ShopData.notLoggedIn();
        }
        Member visitor = data.visitor;
        data.visitor = new Member();
        if (visitor != null) {
            for (Integer id : visitor.favorites) {
                if (!m.favorites.contains(id)) {
                    m.favorites.add(id);
                }
            }
            for (Integer id : visitor.traceShops) {
                if (!m.traceShops.contains(id)) {
                    m.traceShops.add(id);
                }
            }
            for (ShopData.CartLine line : visitor.cart) {
                line.seq += 1000;
                m.cart.add(line);
            }
        }
        return "";
    }

    // ---- favourite sale pages and followed shops: "" means done

    private Object favorites(ApiCall c, String action) {
        Member owner = data.owner(c);
        if (action.equals("getcount")) {
            return owner.favorites.size();
        }
        if (action.equals("getdatalist")) {
            List<Object> rows = new ArrayList<Object>();
            for (int i = owner.favorites.size() - 1; i >= 0; i--) {
                SalePage p = data.salePage(owner.favorites.get(i));
                if (p != null) {
                    rows.add(ShopData.map("SalePageId", p.id, "DateTime", ShopData.netDate(data.day(-i)), "Title", p.title, "Price", p.price,
                            "SuggestPrice", p.suggest, "HasSKU", !p.dims.isEmpty(), "SKUId", p.skus.isEmpty() ? 0 : p.skus.get(0).id,
                            "PicUrl", Views.picUrl(p, 0), "Cid", p.cat, "IsHasPromotion", !Views.promotionsOf(data, p).isEmpty(),
                            "ShopName", data.shop.name, "ShopLogoUrl", data.shop.logo, "ShopId", data.shop.id));
                }
            }
            return ShopData.map("msg", "", "data", rows);
        }
        Integer id = c.intParam("salePageId", -1);
        if (!c.has("salePageId")) {
            return ShopData.missing("salePageId");
        }
        if (action.equals("insertitem")) {
            if (data.salePage(id) == null) {
                return ShopData.returnCode("API0009", null, "No such product");
            }
            if (!owner.favorites.contains(id)) {
                owner.favorites.add(id);
            }
            return "";
        }
        if (action.equals("deleteitem")) {
            return owner.favorites.remove(id) ? "" : ShopData.returnCode("API0009", null, "Not in your favourites");
        }
        return ShopData.returnCode("API0009", null, "No such action");
    }

    private Object followedShops(ApiCall c, String action) {
        Member owner = data.owner(c);
        if (action.equals("getcount")) {
            return owner.traceShops.size();
        }
        if (action.equals("getdatalist")) {
            List<Object> rows = new ArrayList<Object>();
            for (Integer id : owner.traceShops) {
                if (id == data.shop.id) {
                    rows.add(ShopData.map("ShopId", id, "ShopName", data.shop.name, "ShopLogoUrl", data.shop.logo,
                            "DateTime", ShopData.netDate(data.day(0))));
                }
            }
            return ShopData.map("msg", "", "data", rows);
        }
        Integer id = c.intParam("shopId", -1);
        if (id != data.shop.id) {
            return c.has("shopId") ? ShopData.returnCode("API0009", null, "No such shop") : ShopData.missing("shopId");
        }
        if (action.equals("insertitem")) {
            if (!owner.traceShops.contains(id)) {
                owner.traceShops.add(id);
            }
            return "";
        }
        if (action.equals("deleteitem")) {
            return owner.traceShops.remove(id) ? "" : ShopData.returnCode("API0009", null, "You do not follow this shop");
        }
        return ShopData.returnCode("API0009", null, "No such action");
    }

    // ---- member zone (VIP card)

    private Map<String, Object> vipInfo(ApiCall c) {
        Member m = data.member(c);
        if (m == null) {
            return ShopData.notLoggedIn();
        }
        if (c.intParam("shopId", -1) != data.shop.id) {
            return ShopData.returnCode("API0009", null, "No such shop");
        }
        ShopData.VipCard card = data.vipCard;
        Map<String, Object> cardJson = ShopData.map("Id", card.id, "Benefits", card.benefits, "ShopId", data.shop.id, "Name", card.name,
                "BarcodeValue", m.vip == null ? null : "VIP" + m.id, "BarcodeTypeDef", card.barcodeType);
        if (m.vip == null) {
            return ShopData.returnCode("API0002", ShopData.map("VipShopMemberCard", cardJson), "You do not have a member card yet");
        }
        return ShopData.ok(ShopData.map("VipMemberInfo", ShopData.map("FullName", m.vip.values.get("FullName")),
                "VipShopMemberCard", cardJson,
                "TradesInfo", ShopData.map("LastMobileTradesDateTime", ShopData.phpDate(data.day(-3)), "MobileTradesSum", m.vip.trades[0],
                        "LastLocationTradesDateTime", ShopData.phpDate(data.day(-10)), "LocationTradesSum", m.vip.trades[1],
                        "LastTradesDataUpdatedDateTime", ShopData.phpDate(data.day(-1))),
                "VipMember", ShopData.map("MemberId", m.id, "Id", (long) 70000 + m.id, "StatusTypeDef", m.vip.status, "ShopId", data.shop.id,
                        "OuterId", "VIP" + m.id)));
    }

    /** The card's fields with the member's values; ruleEnum 2 (compact) lists only the required ones. */
    private Map<String, Object> vipItems(ApiCall c) {
        Member m = data.member(c);
        if (m == null) {
            return ShopData.notLoggedIn();
        }
        if (c.intParam("shopId", -1) != data.shop.id || c.intParam("memberCardId", -1) != data.vipCard.id) {
            return ShopData.returnCode("API0009", null, "No such member card");
        }
        boolean compact = c.intParam("ruleEnum", 1) == 2;
        List<Object> items = new ArrayList<Object>();
        for (ShopData.VipField f : data.vipCard.fields) {
            if (compact && !f.required) {
                continue;
            }
            List<Object> options = new ArrayList<Object>();
            for (String[] option : f.options) {
                options.add(ShopData.map("Value", option[0], "Desc", option[1]));
            }
            String value = m.vip != null ? m.vip.values.get(f.name) : "CellPhone".equals(f.name) ? m.phone : null;
            if ("Birthday".equals(f.name) && value != null) {
                value = birthday(value);
            }
            items.add(ShopData.map("CustomName", f.custom, "ColumnHint", f.hint, "IsReadOnly", f.readOnly,
                    "Display", options.isEmpty() ? null : ShopData.map("DropDownEntities", options, "Note", f.note, "ColumnName", f.name), "IsRequire", f.required,
                    "IsUsing", true, "Value", value, "IsBound", value != null, "ColumnName", f.name));
        }
        return ShopData.ok(ShopData.map("Member", items));
    }

    /** Birthday is a DateTime column: kept as the y-M-d the app sends, answered as a .NET date (noon, shop time). */
    private static String birthday(String ymd) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-M-d HH:mm");
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
        try {
            return ShopData.netDate(format.parse(ymd + " 12:00").getTime());
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private Map<String, Object> vipSave(ApiCall c, boolean register) {
        Member m = data.member(c);
        if (m == null) {
            return ShopData.notLoggedIn();
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(c.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return ShopData.missing("vipMemberInfo");
        }
        JsonElement info = body.get("vipMemberInfo");
        JsonElement card = body.get("memberCardId");
        if (card == null || card.isJsonNull() || ShopData.toInt(card.getAsString(), -1) != data.vipCard.id) {
            return ShopData.returnCode("API0009", null, "No such member card");
        }
        if (register && m.vip != null) {
            return ShopData.returnCode("API0002", null, "You already have this member card");
        }
        if (!register && m.vip == null) {
            return ShopData.returnCode("API0002", null, "Open the member card first");
        }
        ShopData.Vip vip = m.vip != null ? m.vip : new ShopData.Vip();
        Map<String, String> values = new java.util.LinkedHashMap<String, String>(vip.values);
        if (info != null && info.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : info.getAsJsonObject().entrySet()) {
                values.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
        for (ShopData.VipField f : data.vipCard.fields) {
            String v = values.get(f.name);
            if (f.required && (v == null || v.trim().length() == 0) && !"CellPhone".equals(f.name)) {
                return ShopData.missing(f.name);
            }
        }
        values.put("CellPhone", m.phone);
        vip.values = values;
        if (m.vip == null) {
            vip.status = "Normal";
            m.vip = vip;
        }
        return ShopData.ok(String.valueOf(70000 + m.id));
    }

    // ---- location wizard, referee

    private Map<String, Object> locationRequest(ApiCall c) {
        for (String name : new String[] { "uuid", "major", "minor", "locationid", "requestType" }) {
            if (!c.has(name)) {
                return ShopData.missing(name);
            }
        }
        Member m = data.member(c);
        if (m == null) {
            return ShopData.notLoggedIn();
        }
        if (data.store(c.intParam("locationid", -1)) == null) {
            return ShopData.returnCode("API0009", null, "No such store");
        }
        // a redeem that the store's beacon verified uses the member's taken coupon
        if ("CouponRedeem".equals(c.param("requestType")) && m.takenCoupons.contains(c.intParam("couponId", -1))) {
            m.usedCoupons.add(c.intParam("couponId", -1));
        }
        return ShopData.ok(c.param("requestType"));
    }

    private Map<String, Object> referee(ApiCall c) {
        if (!c.has("guid") || !c.has("name")) {
            return ShopData.missing(c.has("guid") ? "name" : "guid");
        }
        ShopData.Device device = data.devices.get(c.param("guid"));
        if (device == null) {
            return ShopData.returnCode("API0009", null, "Unknown device");
        }
        if (device.referee != null) {
            return ShopData.returnCode("API0002", null, "You have already named your referee: " + device.referee);
        }
        device.referee = c.param("name");
        return ShopData.ok(c.param("name"));
    }
}
