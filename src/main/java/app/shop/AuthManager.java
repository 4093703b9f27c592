package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.torlanix.data.aes.CipherData;
import com.torlanix.data.model.MemberShipData;

public class AuthManager {
    private static AuthManager instance;

    public SharedPreferences preferences;

    public AuthManager() {
    }

    private AuthManager(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.shared.preference", 0);
    }

    public static Bundle decryptMemberShipData(String response, String jsonIdentifier) {
        try {
            String mURL;
            Bundle result = new Bundle();
            CipherData cipherData = AppUrls.gson.fromJson(response, CipherData.class);
            byte[] mKey = (byte[]) AuX.ClassFinder.forName("o.AuX").getField("\u02ca").get(null);
            byte[] mIV = (byte[]) AuX.ClassFinder.forName("o.AuX").getField("\u02cf").get(null);
            byte[] mHMACKey = (byte[]) AuX.ClassFinder.forName("o.AuX").getField("\u02ce").get(null);
            AesHmacSigner mCrypto2 = new AesHmacSigner(mKey, mIV, mHMACKey);
            mURL = "";
            if (mCrypto2.sign(cipherData.timeStamp, cipherData.cipherText).equals(cipherData.signature))
            {
                mURL = mCrypto2.decrypt(cipherData.cipherText);
            }

            result.putParcelable(jsonIdentifier, AppUrls.gson.fromJson(mURL, MemberShipData.class));
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context.getApplicationContext());
        }
        return instance;
    }

    public final String getUauthCookie() {
        return preferences.getString("com.torlanix.cookie.uauth", null);
    }

    public final String getAuthCookie() {
        return preferences.getString("com.torlanix.cookie.auth", null);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
