package app.shop;

import android.util.Base64;

import com.torlanix.data.aes.CipherData;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 負責加解密與簽章。
 * AesHmacSigner is the core component of AesHmac. It constructs cipher data for requests
 * and decrypts the data based on the given cipher text.
 *
 * The secrets (AES_KEY, HMAC_KEY, HMAC_SALT) should be given by the constructor.
 */
public final class AesHmacSigner {
    /**
     * Plain text is encoded as UTF-16LE before encryption and decrypted bytes are read back the
     * same way, so both sides must keep this charset.
     */
    private static String charset = "UTF-16LE";

    // The secrets for encryption
    private byte[] aesKey;
    private byte[] hmacKey;
    private String salt;

    /**
     * This ctor takes three params. One is the AES secret key, two is the HMAC secret key,
     * and three is the HMAC secret salt
     *
     * @param aes_key in bytes
     * @param hmac_key in bytes
     * @param hmac_salt in bytes
     */
    public AesHmacSigner(byte[] aes_key, byte[] hmac_key, byte[] hmac_salt) {
        aesKey = aes_key;
        hmacKey = hmac_key;
        try {
            // UTF-8 is always supported, so the catch never runs and salt is set from hmac_salt.
            salt = new String(hmac_salt, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuffer hexBuffer = new StringBuffer();

        for (int index = 0; index < bytes.length; ++index) {
            // Masking with 0xff maps negative bytes to 0..255, and adding 0x100 forces three hex
            // digits so substring(1) keeps exactly two, e.g. 0x0a -> "10a" -> "0a".
            hexBuffer.append(Integer.toString((bytes[index] & 0xff) + 0x100, 16).substring(1));
        }

        return hexBuffer.toString();
    }

    /**
     * Get current time stamp in seconds, shifted by 8 hours
     *
     * @return current time stamp
     */
    public static String getTimestamp() {
        // Adds 28800 seconds (8 hours) to epoch seconds, e.g. 1000000000 -> "1000028800".
        return Long.toString((System.currentTimeMillis() / 1000) + 28800);
    }

    /**
     * Encrypt the given plain text to cipher text
     *
     * @param plainText to encrypt
     * @return cipher text
     */
    private String encrypt(String plainText) {
        // Any failure returns "" instead of throwing.
        String cipherText = "";

        try {
            byte[] input = plainText.getBytes(charset);
            SecretKeySpec seckey = new SecretKeySpec(aesKey, "AES");
            // The IV is the first 16 bytes of aesKey, so aesKey must hold at least 16 bytes or
            // this step fails and "" is returned; decrypt builds its IV the same way.
            IvParameterSpec iv = new IvParameterSpec(aesKey, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, seckey, iv);
            byte[] results = cipher.doFinal(input);
            // NO_WRAP keeps the Base64 text on one line so it can be signed and sent as is.
            byte[] encodedCipherText = Base64.encode(results, Base64.NO_WRAP);

            cipherText = new String (encodedCipherText, "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return cipherText;
    }

    /**
     * Decrypt the given cipher text to plain text
     *
     * @param cipherText to decrypt
     * @return plain text
     */
    public final String decrypt(String cipherText) {
        String plainText = "";

        try {
            // DEFAULT also accepts unwrapped input, so output of encrypt decodes here.
            byte[] input = Base64.decode(cipherText, Base64.DEFAULT);
            SecretKeySpec key = new SecretKeySpec(aesKey, "AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(aesKey, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] result = cipher.doFinal(input);
            plainText = new String(result, charset);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return plainText;
    }

    /**
     * Generate the signature for the given lifetime and cipher text
     *
     * @param lifetime of the request
     * @param cipherText of the request
     * @return the signature
     */
    public final String sign(String lifetime, String cipherText) {
        String signature = "";

        try {
            SecretKeySpec key = new SecretKeySpec(hmacKey, "HmacSHA512");
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(key);

            // Lifetime, salt and cipher text are joined with no separator; changing the order
            // changes every signature.
            String message = String.format("%s%s%s", lifetime, salt, cipherText);

            // The signed message is UTF-8, unlike the UTF-16LE plain text.
            byte[] result = mac.doFinal(message.getBytes("UTF-8"));
            // HmacSHA512 yields 64 bytes, so the signature is 128 hex characters.
            signature = toHex(result);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return signature;
    }

    /**
     * Build the cipher data for the given query string
     *
     * @param query string
     * @return the cipher data
     */
    public final CipherData buildCipherData(String query) {
        CipherData cd = new CipherData();

        String encryptedData = encrypt(query);
        cd.cipherText = encryptedData;

        // The timestamp is read once so the value stored in cd is the same one that is signed.
        String lifetime = getTimestamp();
        cd.timeStamp = lifetime;

        // Signing follows encryption because the signature covers the cipher text.
        String signature = sign(lifetime, encryptedData);
        cd.signature = signature;

        return cd;
    }
}
