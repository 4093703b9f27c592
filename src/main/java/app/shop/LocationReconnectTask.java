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
        TorlanixLocationManager.getInstance(TorlaNixApp.getInstance()).reconnect();
        AppUtils.checkCallerStack("Location ReConnected");

    }
    
}
