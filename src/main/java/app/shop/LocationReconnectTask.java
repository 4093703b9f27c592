/*
 * Timer task scheduled by the geofence service that asks the app-wide AppLocationManager to
 * reconnect, then logs that it did.
 */
package app.shop;

import com.torlanix.TorlaNixApp;

import java.util.TimerTask;

final class LocationReconnectTask extends TimerTask {
    
    private GeofenceIntentService service;

    LocationReconnectTask(GeofenceIntentService service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        AppLocationManager.getInstance(TorlaNixApp.getInstance()).reconnect();
        UiUtils.checkCallerStack("Location ReConnected");

    }
    
}
