package o;

import java.util.Map;

import app.shop.FacebookPageIdMap;

/**
 * The build settings of shop 813, read by name through reflection ("o.AuX").
 * ˋ: the modules switched on in this build, module name to its parameter (FacebookPage: the fan page id;
 * Article/Video/Album would carry their tab title); the other modules (LocationWizard, LBS, Referee, SmartWifi) are off.
 * ˊ, ˏ, ˎ: the request-signing secrets handed to AesHmacSigner, in its constructor order:
 * the AES-256 key (its first 16 bytes are the CBC IV), the HMAC-SHA512 key and the HMAC salt (UTF-8 text).
 */
public final class AuX {

    public static Map<String, String> ˋ = new FacebookPageIdMap();

    public static byte[] ˊ = new byte[] {
            64, 10, -58, -58, -121, 84, 8, -83, 13, -53, 127, -111, 42, -94, -117, 29,
            122, 119, 82, 4, -117, -38, 15, 13, -12, 49, 9, 24, -99, 12, 57, 113
    };

    public static byte[] ˏ = new byte[] {
            -54, -127, 38, 55, -82, 15, -94, 74, -67, -67, -69, 43, 53, -84, 23, 24,
            -33, -58, -4, 67, -36, -21, -60, 44, -38, 121, -17, -44, 110, -98, 105, -80,
            109, -74, 89, -102, -59, -95, -86, -22, -118, -3, 72, 14, 113, 32, -35, -101,
            125, -58, -48, 24, -97, -55, 32, -53, -80, 66, -114, 48, 59, -110, -33, -63
    };

    public static byte[] ˎ = new byte[] {
            52, 100, 122, 118, 99, 114, 84, 121, 69, 103, 110, 121, 119, 114, 71, 116
    };
}
