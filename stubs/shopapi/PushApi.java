// Stand-in for the shop's web API: device registration (signed), push token and profile, notification centre, announcements, Smart Wi-Fi.
package shopapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import shopapi.ShopData.Device;
import shopapi.ShopData.Member;
import shopapi.ShopData.Notice;

/** A device registers once (request 700, encrypted): it gets an app GUID and a uAUTH token; both name it afterwards. */
final class PushApi extends ShopApiServer.Area {

    private SignatureCheck signatures;

    PushApi(ShopData data) {
        super(data);
    }

    @Override
    boolean handle(ApiCall c) throws Exception {
        if (c.is("/webapi/appnotification/appregister")) {
            c.json(register(c));
        } else if (c.is("/webapi/appnotification/updatetoken")) {
            Device d = known(c);
            if (d != null && c.has("token")) {
                d.token = c.param("token");
            }
            c.json(d == null ? unknown(c) : !c.has("token") ? ShopData.missing("token") : ShopData.ok(d.guid));
        } else if (c.is("/webapi/appnotification/checkappdata")) {
            Device d = known(c);
            c.json(d == null ? unknown(c) : c.intParam("shopID", -1) != data.shop.id ? ShopData.returnCode("API0009", null, "No such shop")
                    : ShopData.ok(d.guid));
        } else if (c.is("/webapi/appnotification/updateadtrackingid")) {
            Device d = known(c);
            if (d != null && c.has("adTrackingId")) {
                d.adTrackingId = c.param("adTrackingId");
            }
            c.json(d == null ? unknown(c) : !c.has("adTrackingId") ? ShopData.missing("adTrackingId") : ShopData.ok(d.adTrackingId));
        } else if (c.is("/webapi/appnotification/getapppushprofile")) {
            Device d = known(c);
            c.json(d == null ? unknown(c) : profile(d, data.member(c)));
        } else if (c.is("/webapi/appnotification/updateapppushprofile")) {
            c.json(updateProfile(c));
        } else if (c.is("/webapi/notificationcenter/getfrontendlist")) {
            List<Object> rows = new ArrayList<Object>();
            if (c.intParam("shopId", -1) == data.shop.id) {
                for (Notice n : Views.page(c, notices(), "startIndex", "maxCount")) {
                    rows.add(ShopData.map("Type", n.type, "Content", n.content, "DateTime", ShopData.netDate(data.day(-n.daysAgo) + 10 * 3600000L),
                            "TargetType", n.target, "CustomField1", n.value, "TraceFR", "notify-" + n.id));
                }
            }
            c.json(rows);
        } else if (c.is("/webapi/notificationcenter/getfrontendcount")) {
            c.json(c.intParam("shopId", -1) == data.shop.id ? notices().size() : 0);
        } else if (c.is("/webapi/appannouncement/getappannouncementlist")) {
            c.json(announcements(c));
        } else if (c.is("/webapi/smartwifi/checkbinding")) {
            c.json(checkBinding(c));
        } else {
            return false;
        }
        return true;
    }

    private SignatureCheck signatures() {
        if (signatures == null || signatures.refusal() != null) {
            signatures = SignatureCheck.fromAppKeys();
        }
        return signatures;
    }

    private Device known(ApiCall c) {
        return data.device(c);
    }

    private static Map<String, Object> unknown(ApiCall c) {
        return c.has("GUID") ? ShopData.returnCode("API0009", null, "This device is not registered") : ShopData.missing("GUID");
    }

    /** Decrypts NotifyRegister {UDID, ShopID, platformID, token}; the same UDID keeps its GUID. */
    private Map<String, Object> register(ApiCall c) throws Exception {
        String[] why = new String[1];
        String json = signatures().open(c, why);
        if (json == null) {
            return ShopData.returnCode("API0002", null, "Refused: " + why[0]);
        }
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        String udid = text(o, "UDID");
        if (udid == null) {
            return ShopData.missing("UDID");
        }
        if (ShopData.toInt(text(o, "ShopID"), -1) != data.shop.id) {
            return ShopData.returnCode("API0009", null, "No such shop");
        }
        Device device = null;
        for (Device d : data.devices.values()) {
            if (udid.equals(d.udid)) {
                device = d;
            }
        }
        if (device == null) {
            device = new Device();
            device.guid = UUID.randomUUID().toString();
            device.udid = udid;
            device.uAuth = UUID.randomUUID().toString().replace("-", "");
            for (String type : data.pushTypes) {
                device.push.put(type, Boolean.TRUE);
            }
            data.devices.put(device.guid, device);
        }
        device.token = text(o, "token");
        // an app that registers (it holds no GUID, so no login either) starts logged out on this device
        device.member = 0;
        Map<String, Object> answer = ShopData.ok(device.guid);
        answer.put("uAUTH", device.uAuth);
        return answer;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** NotifyProfileReturnCode {ReturnCode, Data: {MemberID, APPPushProfileList: [{type, switchValue}]}, Message}. */
    private Map<String, Object> profile(Device d, Member member) {
        if (d.push.isEmpty()) {
            for (String type : data.pushTypes) {
                d.push.put(type, Boolean.TRUE);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, Boolean> e : d.push.entrySet()) {
            list.add(ShopData.map("type", e.getKey(), "switchValue", e.getValue()));
        }
        return ShopData.ok(ShopData.map("MemberID", member == null ? 0 : member.id, "APPPushProfileList", list));
    }

    private Map<String, Object> updateProfile(ApiCall c) {
        Device d = known(c);
        if (d == null) {
            return ShopData.returnCode("API0009", null, "This device is not registered");
        }
        JsonElement list;
        try {
            list = JsonParser.parseString(c.body).getAsJsonObject().get("appPushProfileDataEntites");
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null || !list.isJsonArray()) {
            return ShopData.missing("appPushProfileDataEntites");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            String type = text(e.getAsJsonObject(), "type");
            JsonElement on = e.getAsJsonObject().get("switchValue");
            if (type == null || !data.pushTypes.contains(type) || on == null || on.isJsonNull()) {
                return ShopData.returnCode("API0002", null, "Unknown notification type: " + type);
            }
            d.push.put(type, on.getAsBoolean());
        }
        return ShopData.ok(c.param("loginType"));
    }

    private List<Notice> notices() {
        List<Notice> list = new ArrayList<Notice>(data.notices);
        Collections.sort(list, new Comparator<Notice>() {
            @Override
            public int compare(Notice a, Notice b) {
                return a.daysAgo != b.daysAgo ? a.daysAgo - b.daysAgo : b.id - a.id;
            }
        });
        return list;
    }

    /** Announcement {Actions}: the ones in their dates for this platform, and version-bound ones only for older versions. */
    private Map<String, Object> announcements(ApiCall c) {
        List<Object> actions = new ArrayList<Object>();
        boolean fits = "Android".equalsIgnoreCase(c.param("platform")) && c.intParam("shopId", -1) == data.shop.id;
        for (ShopData.Announcement a : data.announcements) {
            boolean older = a.minVersion == null || compareVersions(String.valueOf(c.param("appVersion")), a.minVersion) < 0;
            if (fits && older && a.start <= 0 && a.end >= 0) {
                actions.add(ShopData.map("Code", a.minVersion == null ? 1 : 2, "Message", a.message, "AnnouncementId", a.id,
                        "Frequency", a.frequency, "AnnouncedStart", ShopData.netDate(data.day(a.start)),
                        "AnnouncedEnd", ShopData.netDate(data.day(a.end))));
            }
        }
        return ShopData.map("Actions", actions);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = ShopData.toInt(i < x.length ? x[i] : "0", 0) - ShopData.toInt(i < y.length ? y[i] : "0", 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** Decrypts SmartWifiModel; bound when the access point is one of the shop's stores' and the device is registered. */
    private Map<String, Object> checkBinding(ApiCall c) throws Exception {
        String[] why = new String[1];
        String json = signatures().open(c, why);
        if (json == null) {
            return ShopData.returnCode("API0002", null, "Refused: " + why[0]);
        }
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        if (ShopData.toInt(text(o, "ShopID"), -1) != data.shop.id) {
            return ShopData.returnCode("API0009", null, "No such shop");
        }
        if (text(o, "GUID") == null || !data.devices.containsKey(text(o, "GUID"))) {
            return ShopData.returnCode("API0009", null, "This device is not registered");
        }
        for (ShopData.Store s : data.stores) {
            if (s.apMac != null && s.apMac.equalsIgnoreCase(text(o, "apMAC"))) {
                return ShopData.ok(s.name);
            }
        }
        return ShopData.returnCode("API0002", null, "This Wi-Fi does not belong to the shop");
    }
}
