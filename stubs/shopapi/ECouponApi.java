// Stand-in for the shop's web API: the e-coupon service (take by id or code, my e-coupons, gifts to Facebook friends, mixing).
package shopapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopapi.ShopData.ECoupon;
import shopapi.ShopData.Gift;
import shopapi.ShopData.Member;
import shopapi.ShopData.Slave;

/**
 * An e-coupon (ECoupon) is handed out as "slaves", one per member and take. Types: Code (taken with its code), DrawOut,
 * Gift (the taker invites Facebook friends; a friend who receives it gets a Normal slave and the sender a Feedback one).
 */
final class ECouponApi extends ShopApiServer.Area {

    private SignatureCheck signatures;

    ECouponApi(ShopData data) {
        super(data);
    }

    @Override
    boolean handle(ApiCall c) throws Exception {
        if (!c.key.startsWith("/webapi/ecoupon/")) {
            return false;
        }
        String action = c.key.substring("/webapi/ecoupon/".length());
        if (action.equals("getecoupondetail")) {
            ECoupon e = data.ecoupon(c.intParam(c.has("id") ? "id" : "ECouponId", -1));
            c.json(e == null ? ShopData.map("ReturnCode", "API0009", "ECouponDetail", null)
                    : ShopData.map("ReturnCode", "API0001", "ECouponDetail", detail(data, e)));
        } else if (action.equals("setmemberecouponbyecouponid")) {
            c.json(take(data.member(c), data.ecoupon(c.intParam("ECouponId", -1)), null));
        } else if (action.equals("setmemberecouponbycode")) {
            ECoupon found = null;
            for (ECoupon e : data.ecoupons) {
                if ("Code".equalsIgnoreCase(e.type) && e.code != null && e.code.equalsIgnoreCase(String.valueOf(c.param("Code")).trim())) {
                    found = e;
                }
            }
            c.json(!c.has("Code") ? ShopData.missing("Code") : found == null ? ShopData.returnCode("API0009", null, "This code is not valid")
                    : take(data.member(c), found, c.param("Code")));
        } else if (action.equals("getecouponlistwithoutcode")) {
            List<Object> shops = new ArrayList<Object>();
            if (c.intParam("ShopId", -1) == data.shop.id) {
                shops.add(ShopData.map("ShopId", data.shop.id, "ShopName", data.shop.name, "ECouponList", takeable(data)));
            }
            c.json(ShopData.map("ReturnCode", "API0001", "ShopECouponList", shops));
        } else if (action.equals("getmemberecouponlist")) {
            c.json(memberList(data.member(c), c.intParam("ShopId", -1), "true".equalsIgnoreCase(c.param("IsUsable"))));
        } else if (action.equals("getmemberecouponstatuslist")) {
            c.json(statusList(c));
        } else if (action.equals("getmemberfbsenderdata")) {
            List<Object> rows = new ArrayList<Object>();
            for (Gift g : data.gifts) {
                if (g.coupon == c.intParam("eCouponId", -1) && g.senderFb.equals(c.param("senderFBId"))) {
                    rows.add(ShopData.map("ECouponId", String.valueOf(g.coupon), "SenderFBId", g.senderFb, "SenderFBName", g.senderName,
                            "ReceiverFBId", g.receiverFb, "ReceiverFBName", g.receiverName));
                }
            }
            c.json(ShopData.map("FBSenderData", rows));
        } else if (action.equals("setmemberecoupongiftsenderdata")) {
            c.json(sendGifts(c.body));
        } else if (action.equals("getmemberfbreceiverdata") || action.equals("getmemberfbreceiverdatacount")) {
            List<Object> rows = new ArrayList<Object>();
            for (Gift g : data.gifts) {
                if (g.received == 0 && g.receiverFb.equals(c.param("ReceiverFBId")) && data.ecoupon(g.coupon) != null) {
                    rows.add(giftRow(g));
                }
            }
            c.json(action.endsWith("count") ? ShopData.map("FBReceiverDataCount", rows.size()) : ShopData.map("FBReceiverData", rows));
        } else if (action.equals("setmemberreceivecoupongift")) {
            c.json(receiveGift(c));
        } else if (action.equals("getmemberecoupongiftlist")) {
            c.json(giftList(c));
        } else if (action.startsWith("mixmemberecoupon")) {
            c.json(mix(data.member(c), c.intParam("eCouponId", -1), String.valueOf(c.param("eCouponSlaveIdListString"))));
        } else {
            return false;
        }
        return true;
    }

    // ---- shapes

    static boolean inTakeWindow(ECoupon e) {
        return e.takeStart <= 0 && e.takeEnd >= 0;
    }

    static Map<String, Object> detail(ShopData data, ECoupon e) {
        return ShopData.map("Code", "", "ImgUrl", e.pic, "TotalGiftLimit", String.valueOf(e.giftLimit), "QtyLimit", e.perMember,
                "DiscountPrice", e.price, "TypeDef", e.type, "StartDateTime", ShopData.netDate(data.day(e.takeStart)),
                "EndDateTime", ShopData.netDate(data.day(e.takeEnd) + ShopData.DAY - 1000),
                "UsingStartDateTime", ShopData.netDate(data.day(e.useStart)),
                "UsingEndDateTime", ShopData.netDate(data.day(e.useEnd) + ShopData.DAY - 1000), "TotalQty", e.total, "Id", e.id,
                "Name", e.name, "Description", e.desc, "ShopId", data.shop.id, "ShopName", data.shop.name,
                "IsSingleCode", "Code".equalsIgnoreCase(e.type), "CouponTotalCount", e.total > 0 ? Math.max(0, e.total - e.taken) : Integer.MAX_VALUE,
                "TakeEndTimeWarningText", e.takeEnd <= 3 ? "Ends in " + e.takeEnd + " days" : "", "EcouponWording", e.wording);
    }

    /** The e-coupons that can be taken now without a code. */
    static List<Object> takeable(ShopData data) {
        List<Object> list = new ArrayList<Object>();
        for (ECoupon e : data.ecoupons) {
            if (!"Code".equalsIgnoreCase(e.type) && inTakeWindow(e)) {
                list.add(detail(data, e));
            }
        }
        return list;
    }

    static int price(ShopData data, Slave s) {
        ECoupon e = data.ecoupon(s.coupon);
        return s.price > 0 ? s.price : e == null ? 0 : e.price;
    }

    /** The member's slaves that can pay now: taken, not used, in their use window. */
    static List<Slave> usable(ShopData data, Member member) {
        List<Slave> list = new ArrayList<Slave>();
        for (Slave s : data.slaves) {
            ECoupon e = data.ecoupon(s.coupon);
            if (member != null && s.member == member.id && member.id != 0 && e != null && "Taken".equals(s.status)
                    && e.useStart <= 0 && e.useEnd >= 0) {
                list.add(s);
            }
        }
        return list;
    }

    /** ECouponCouponDetail: one of the member's e-coupons. */
    static Map<String, Object> slave(ShopData data, Slave s) {
        ECoupon e = data.ecoupon(s.coupon);
        return ShopData.map("StatusTypeDef", s.status, "IsUsing", "Used".equals(s.status), "Id", s.id, "TypeDef", s.mix ? "Mix" : e.type,
                "ShopId", data.shop.id, "ECouponTypeDef", e.type, "StatusUpdateDateTime", ShopData.netDate(s.time > 0 ? s.time : data.day(-1)),
                "IsMix", s.mix, "Code", s.code, "IsTake", true, "DiscountPrice", price(data, s), "ECouponId", e.id, "MemberId", s.member,
                "UsingEndDateTime", ShopData.netDate(data.day(e.useEnd) + ShopData.DAY - 1000),
                "UsingStartDateTime", ShopData.netDate(data.day(e.useStart)));
    }

    private Slave newSlave(Member member, ECoupon e, String kind) {
        Slave s = new Slave();
        s.id = data.newId();
        s.coupon = e.id;
        s.member = member.id;
        s.kind = kind;
        s.code = "EC" + s.id;
        s.time = System.currentTimeMillis();
        data.slaves.add(s);
        return s;
    }

    // ---- taking and the member's list

    private Map<String, Object> take(Member member, ECoupon e, String code) {
        if (member == null) {
            return ShopData.notLoggedIn();
        }
        if (e == null) {
            return ShopData.returnCode("API0009", null, "No such e-coupon");
        }
        if ("Code".equalsIgnoreCase(e.type) && code == null) {
            return ShopData.returnCode("API0002", null, "This e-coupon is taken with its code");
        }
        if (!inTakeWindow(e)) {
            return ShopData.returnCode("API0002", null, e.takeStart > 0 ? "Not open yet" : "This e-coupon has ended");
        }
        if (e.total > 0 && e.taken >= e.total) {
            return ShopData.returnCode("API0002", null, "All of this e-coupon have been taken");
        }
        int mine = 0;
        for (Slave s : data.slaves) {
            mine += s.member == member.id && s.coupon == e.id && s.senderFb == null && s.receiverFb == null ? 1 : 0;
        }
        if (mine >= e.perMember) {
            return ShopData.returnCode("API0002", null, "You already have this e-coupon");
        }
        Slave s = newSlave(member, e, "Normal");
        e.taken++;
        return ShopData.returnCode("API0001", String.valueOf(s.id), "You got NT$" + e.price + " " + e.name);
    }

    private Map<String, Object> memberList(Member member, int shopId, boolean usableOnly) {
        List<Object> shops = new ArrayList<Object>();
        if (member != null && shopId == data.shop.id) {
            List<Object> rows = new ArrayList<Object>();
            List<Slave> usable = usable(data, member);
            for (Slave s : data.slaves) {
                if (s.member == member.id && (!usableOnly || usable.contains(s))) {
                    rows.add(slave(data, s));
                }
            }
            if (!rows.isEmpty()) {
                shops.add(ShopData.map("ShopId", data.shop.id, "ShopName", data.shop.name, "ECouponList", rows));
            }
        }
        return ShopData.map("ECouponList", shops);
    }

    /** The member named by the FBId parameter, else the logged-in one. */
    private Member byFb(ApiCall c, String name) {
        Member m = c.has(name) ? data.memberByFb(c.param(name)) : null;
        return m != null ? m : data.member(c);
    }

    private Object statusList(ApiCall c) {
        if (!c.has("eCouponIdListString")) {
            return ShopData.missing("eCouponIdListString");
        }
        Member member = byFb(c, "FBId");
        List<Object> rows = new ArrayList<Object>();
        for (String each : c.param("eCouponIdListString").split(",")) {
            ECoupon e = data.ecoupon(ShopData.toInt(each, -1));
            if (e == null) {
                continue;
            }
            String code = null;
            int sent = 0;
            int received = 0;
            int feedback = 0;
            int total = 0;
            for (Slave s : data.slaves) {
                if (member != null && s.member == member.id && s.coupon == e.id) {
                    code = s.receiverFb == null ? s.code : code;
                    feedback += "Feedback".equals(s.kind) ? 1 : 0;
                    total += price(data, s);
                }
            }
            for (Gift g : data.gifts) {
                if (member != null && g.coupon == e.id && g.senderFb.equals(member.fbId)) {
                    sent++;
                    received += g.received > 0 ? 1 : 0;
                }
            }
            rows.add(ShopData.map("ECouponId", (long) e.id, "HasNormalCoupon", code != null, "CouponCode", code,
                    "CouponGiftSummary", ShopData.map("SendCount", sent, "ReceiveCount", received, "FeedbackCount", feedback,
                            "TotalDiscountPrice", total)));
        }
        return ShopData.map("MemberECouponStatusList", rows);
    }

    // ---- gifts

    private Map<String, Object> giftRow(Gift g) {
        ECoupon e = data.ecoupon(g.coupon);
        Member sender = data.memberByFb(g.senderFb);
        Member receiver = data.memberByFb(g.receiverFb);
        // HasNormalCoupon of a gift: the e-coupon can still be handed out (the app masks the others as run out)
        boolean has = inTakeWindow(e) && (e.total <= 0 || e.taken < e.total);
        return ShopData.map("Id", g.id, "ShopId", data.shop.id, "ShopName", data.shop.name, "ECouponId", g.coupon,
                "DiscountPrice", e.price, "SenderFBId", Long.parseLong(g.senderFb), "SenderFBName", g.senderName,
                "SenderMemberId", sender == null ? 0 : sender.id, "ReceiverFBId", Long.parseLong(g.receiverFb),
                "ReceiverFBName", g.receiverName, "ReceiverMemberId", receiver == null ? null : String.valueOf(receiver.id),
                "ReceiverDateTime", g.received > 0 ? ShopData.netDate(g.received) : null, "HasNormalCoupon", has);
    }

    private Map<String, Object> sendGifts(String body) {
        JsonObject root;
        try {
            root = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return ShopData.missing("eCouponGiftDataEntites");
        }
        JsonElement list = root.get("eCouponGiftDataEntites");
        if (list == null || !list.isJsonArray()) {
            return ShopData.missing("eCouponGiftDataEntites");
        }
        int added = 0;
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject o = element.getAsJsonObject();
            ECoupon e = data.ecoupon(ShopData.toInt(text(o, "ECouponId"), -1));
            String sender = text(o, "SenderFBId");
            String receiver = text(o, "ReceiverFBId");
            if (e == null || !"Gift".equalsIgnoreCase(e.type) || sender == null || receiver == null || sender.equals(receiver)) {
                return ShopData.returnCode("API0002", null, "Only gift e-coupons can be sent to friends");
            }
            int fromSender = 0;
            boolean known = false;
            for (Gift g : data.gifts) {
                fromSender += g.coupon == e.id && g.senderFb.equals(sender) ? 1 : 0;
                known |= g.coupon == e.id && g.senderFb.equals(sender) && g.receiverFb.equals(receiver);
            }
            if (known) {
                continue;
            }
            if (e.giftLimit > 0 && fromSender >= e.giftLimit) {
                return ShopData.returnCode("API0002", String.valueOf(added), "You can send this e-coupon to " + e.giftLimit + " friends");
            }
            Gift g = new Gift();
            g.id = data.newId();
            g.coupon = e.id;
            g.senderFb = sender;
            g.senderName = text(o, "SenderFBName");
            g.receiverFb = receiver;
            g.receiverName = text(o, "ReceiverFBName");
            g.sent = System.currentTimeMillis();
            data.gifts.add(g);
            added++;
        }
        return ShopData.ok(String.valueOf(added));
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Checks the signature (o.AuX keys) over the gift id, then the receiver gets a Normal slave and the sender a Feedback one. */
    private Map<String, Object> receiveGift(ApiCall c) throws Exception {
        if (signatures == null || signatures.refusal() != null) {
            signatures = SignatureCheck.fromAppKeys();
        }
        String why = signatures.verify(c.param("timestamp"), c.param("eCouponGiftId"), c.param("signature"));
        if (why != null) {
            return ShopData.returnCode("API0002", null, "Refused: " + why);
        }
        Gift gift = null;
        for (Gift g : data.gifts) {
            if (g.id == c.intParam("eCouponGiftId", -1) && g.coupon == c.intParam("eCouponId", -1)
                    && g.senderFb.equals(c.param("SenderFBId")) && g.receiverFb.equals(c.param("ReceiverFBId"))) {
                gift = g;
            }
        }
        if (gift == null) {
            return ShopData.returnCode("API0009", null, "No such gift");
        }
        if (gift.received > 0) {
            return ShopData.returnCode("API0002", null, "This gift has already been received");
        }
        Member receiver = data.memberByFb(gift.receiverFb);
        if (receiver == null) {
            return ShopData.notLoggedIn();
        }
        ECoupon e = data.ecoupon(gift.coupon);
        Slave got = newSlave(receiver, e, "Normal");
        got.senderFb = gift.senderFb;
        got.senderName = gift.senderName;
        Member sender = data.memberByFb(gift.senderFb);
        if (sender != null) {
            Slave reward = newSlave(sender, e, "Feedback");
            reward.receiverFb = gift.receiverFb;
            reward.receiverName = gift.receiverName;
        }
        gift.received = System.currentTimeMillis();
        return ShopData.returnCode("API0001", String.valueOf(got.id), "You received NT$" + e.price + " from " + gift.senderName);
    }

    private Map<String, Object> giftList(ApiCall c) {
        Member member = byFb(c, "FBId");
        int couponId = c.intParam("eCouponId", -1);
        List<Object> gifts = new ArrayList<Object>();
        List<Object> mixes = new ArrayList<Object>();
        List<Object> waiting = new ArrayList<Object>();
        ECoupon e = data.ecoupon(couponId);
        if (member == null || e == null) {
            return ShopData.map("ECouponGiftMemberList", null);
        }
        for (Slave s : data.slaves) {
            if (s.member != member.id || s.coupon != couponId) {
                continue;
            }
            if (s.mix) {
                mixes.add(ShopData.map("StatusTypeDef", s.status, "IsUsing", "Used".equals(s.status), "Id", (long) s.id, "TypeDef", "Mix",
                        "ShopId", data.shop.id, "ECouponTypeDef", e.type, "IsMix", true, "Code", s.code, "IsTake", true, "isGift", false,
                        "DiscountPrice", price(data, s), "ECouponId", (long) e.id, "MemberId", (long) member.id));
                continue;
            }
            gifts.add(ShopData.map("ECouponSlaveId", (long) s.id, "ECouponId", (long) e.id, "ShopId", (long) data.shop.id,
                    "ECouponTypeDef", e.type, "ECouponSlave_TypeDef", s.kind, "DiscountPrice", price(data, s), "IsGift", s.senderFb != null,
                    "MemberId", String.valueOf(member.id), "ECouponSlave_StatusTypeDef", s.status,
                    "ECouponSlave_StatusUpdateDateTime", ShopData.netDate(s.time > 0 ? s.time : data.day(-1)),
                    "StartDateTime", ShopData.netDate(data.day(e.takeStart)), "EndDateTime", ShopData.netDate(data.day(e.takeEnd)),
                    "UsingStartDateTime", ShopData.netDate(data.day(e.useStart)), "UsingEndDateTime", ShopData.netDate(data.day(e.useEnd)),
                    "SenderFBId", s.senderFb == null ? 0L : Long.parseLong(s.senderFb), "SenderFBName", s.senderName,
                    "ReceiverFBId", s.receiverFb == null ? 0L : Long.parseLong(s.receiverFb), "ReceiverFBName", s.receiverName));
        }
        for (Gift g : data.gifts) {
            if (g.coupon == couponId && g.received == 0 && g.senderFb.equals(member.fbId)) {
                waiting.add(giftRow(g));
            }
        }
        return ShopData.map("ECouponGiftMemberList", ShopData.map("ECouponMemberGiftList", gifts, "ECouponMixList", mixes,
                "ECouponGiftNotReceiveList", waiting));
    }

    /** Joins two or more unused slaves of one e-coupon into one worth their sum. */
    private Map<String, Object> mix(Member member, int couponId, String ids) {
        if (member == null) {
            return ShopData.notLoggedIn();
        }
        List<Slave> parts = new ArrayList<Slave>();
        for (String each : ids.split(",")) {
            for (Slave s : data.slaves) {
                if (s.id == ShopData.toInt(each, -1) && s.member == member.id && s.coupon == couponId && "Taken".equals(s.status)) {
                    parts.add(s);
                }
            }
        }
        if (parts.size() < 2) {
            return ShopData.returnCode("API0002", null, "Pick at least two unused e-coupons of the same kind");
        }
        int sum = 0;
        for (Slave s : parts) {
            sum += price(data, s);
            data.slaves.remove(s);
        }
        Slave mixed = newSlave(member, data.ecoupon(couponId), "Normal");
        mixed.mix = true;
        mixed.price = sum;
        return ShopData.returnCode("API0001", String.valueOf(mixed.id), "Mixed into one e-coupon worth NT$" + sum);
    }
}
