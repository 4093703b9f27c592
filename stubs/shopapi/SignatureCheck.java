// Stand-in for the shop's web API: checks requests signed and encrypted by the app's AesHmacSigner with the keys of o.AuX.
package shopapi;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's scheme (app.shop.AesHmacSigner): AES/CBC with the key "ˊ" (IV = its first 16 bytes) over the UTF-16LE
 * text, Base64; signature = hex HMAC-SHA512 with the key "ˏ" of timestamp + salt "ˎ" + signed value; the timestamp is
 * Unix seconds + 8 hours. The keys are read lazily from class o.AuX, which another part of the build provides.
 */
final class SignatureCheck {

    /** How far the request's timestamp may be from the server clock, in seconds. */
    private static final long WINDOW = 300;

    private byte[] aesKey;
    private byte[] hmacKey;
    private String salt;
    /** Why the keys could not be read, or null. */
    private String missing;

    private SignatureCheck() {
    }

    static SignatureCheck fromAppKeys() {
        SignatureCheck check = new SignatureCheck();
        try {
            Class<?> holder = Class.forName("o.AuX", true, SignatureCheck.class.getClassLoader());
            check.aesKey = (byte[]) holder.getField("\u02ca").get(null);
            check.hmacKey = (byte[]) holder.getField("\u02cf").get(null);
            check.salt = new String((byte[]) holder.getField("\u02ce").get(null), "UTF-8");
        } catch (Exception e) {
            check.missing = "the signing keys of class o.AuX are not available (" + e + "): the request cannot be checked";
        }
        return check;
    }

    /** Null when the keys are there, else the reason to refuse every signed request. */
    String refusal() {
        return missing;
    }

    String sign(String timestamp, String value) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(hmacKey, "HmacSHA512"));
        byte[] digest = mac.doFinal((timestamp + salt + value).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return hex.toString();
    }

    String decrypt(String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey, 0, 16));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), "UTF-16LE");
    }

    /** Null when the timestamp is fresh and the signature of the value matches, else why not. */
    String verify(String timestamp, String value, String signature) throws Exception {
        if (missing != null) {
            return missing;
        }
        if (timestamp == null || value == null || signature == null) {
            return "timestamp, signed value and signature are required";
        }
        long sent;
        try {
            sent = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            return "bad timestamp";
        }
        long now = System.currentTimeMillis() / 1000 + 28800;
        if (Math.abs(now - sent) > WINDOW) {
            return "the request has expired";
        }
        // The app reads the clock once for the signature and again for the timestamp it sends: allow a second between.
        for (long t = sent; t >= sent - 2; t--) {
            if (sign(Long.toString(t), value).equalsIgnoreCase(signature)) {
                return null;
            }
        }
        return "the signature does not match";
    }

    /** The decrypted JSON of a CipherData post (timestamp, ciphertext, signature), or null with the reason in why[0]. */
    String open(ApiCall call, String[] why) throws Exception {
        String timestamp = call.param("timestamp");
        String cipherText = call.param("ciphertext");
        why[0] = verify(timestamp, cipherText, call.param("signature"));
        if (why[0] != null) {
            return null;
        }
        try {
            return decrypt(cipherText);
        } catch (Exception e) {
            why[0] = "the cipher text cannot be decrypted";
            return null;
        }
    }
}
