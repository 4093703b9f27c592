/*
 * Obtains a GCM registration token and reports it through the EventBus. registerGcm first checks
 * for Google Play Services. If a token is cached for the current app version it is reused;
 * otherwise a new background thread registers, saves the token and posts a TokenInfo. A failed
 * registration posts a GCMFailEvent instead, and when Play Services is missing nothing is posted.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.torlanix.TorlaNixApp;
import com.torlanix.WelcomePageActivity;
import com.torlanix.event.GCMFailEvent;

import java.io.IOException;

/**
 * Handles GCM registration and caches the registration token.
 */
public final class GcmRegistrar {
    /**
     * Shared preference name
     */
    public static String prefsName = "TorlanixGCMRegister";
    public static String appVersionKey = "nineyigcm.register.appver";

    public Context context;

    public GcmRegistrar(WelcomePageActivity context) {
        this.context = context;
    }

    /**
     * Returns "" when no token is cached or when the version saved under appVersionKey differs
     * from the installed versionCode. A version that was never saved reads as Integer.MIN_VALUE,
     * so in that case the cached token is not used.
     */
    private String getStoredToken() {
        String token = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.gcm.token", "");
        if (token.isEmpty()) {
            return "";
        }

        int storedAppVer = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt(appVersionKey, Integer.MIN_VALUE);

        if (storedAppVer != getAppVersionCode()) {
            // apk version has been updated
            return "";
        }

        return token;
    }

    /**
     * Falls back to 0 when the package cannot be found.
     */
    public int getAppVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public final static class TokenInfo {
        public String token;
        public int appVersion;

        public TokenInfo(String token, int appVersion) {
            this.token = token;
            this.appVersion = appVersion;
        }
    }

    final class GcmRegisterTask implements Runnable {
        /**
         * The caller's version is echoed in the posted TokenInfo; it is never compared with the
         * installed versionCode.
         */
        private int appVersion;

        public GcmRegisterTask(int appVersion) {
            this.appVersion = appVersion;
        }

        @Override
        public final void run() {
            try {
                UiUtils.checkCallerStack("register GCM");

                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(TorlaNixApp.getInstance());
                String regToken = gcm.register("YOUR_GCM_SENDER_ID");

                // commit writes synchronously on this worker thread. Because the token is stored
                // before the event is posted, a listener that reads the prefs finds it.
                SharedPreferences.Editor editor = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit();
                editor.putString("com.torlanix.gcm.token", regToken);
                editor.commit();

                EventBus.getDefault().post(new TokenInfo(regToken, appVersion));
            } catch (IOException e) {
                EventBus.getDefault().post(new GCMFailEvent());
            }
        }
    }

    public final void registerGcm(int appVersion) {
        if (UiUtils.checkGooglePlayServices(TorlaNixApp.getInstance())) {
            String token = getStoredToken();
            if (token.isEmpty()) {
                // not registered yet
                new Thread(new GcmRegisterTask(appVersion)).start();
            } else {
                EventBus.getDefault().post(new TokenInfo(token, appVersion));
            }
        } else {
            UiUtils.checkCallerStack("No valid Google Play Services APK found.");
        }
    }
}
