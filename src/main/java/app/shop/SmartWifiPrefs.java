/*
 * Opens the smart-wifi SharedPreferences file in private mode (0) and exposes it through the
 * public prefs field.
 */
package app.shop;

import android.content.SharedPreferences;

import com.torlanix.MainActivity;

public final class SmartWifiPrefs {

    public SharedPreferences prefs;

    public SmartWifiPrefs(MainActivity activity) {
        prefs = activity.getSharedPreferences("com.torlanix.smartwifi.prefs", 0);
    }

}
