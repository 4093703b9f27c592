/*
 * Looks up the system WifiManager once from the given context and exposes it as a field.
 */
package app.shop;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiManagerHolder {
    public WifiManager wifiManager;

    public WifiManagerHolder(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
}
