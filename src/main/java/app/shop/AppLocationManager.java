/*
 * Keeps one shared connection to Google Play services' fused location provider, starts periodic
 * location updates once the client connects, and republishes each update and the connection itself
 * as events on the default EventBus. getInstance lazily builds the single object from the
 * application context. Its constructor registers it as the client's callbacks and as the
 * LocationHelper's listener, so onConnected, onLocationChanged and onUpdatesEnabledChanged all
 * arrive here. The latest fix is cached in lastLocation, and both getters fall back to fixed
 * default coordinates when there is no live or cached fix. Updates start only after reconnect
 * calls connect(); release drops the client and the singleton.
 */
package app.shop;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.torlanix.event.GmsConnectedEvent;
import com.torlanix.event.LocationEvent;

import java.util.List;

/**
 * Location Manager Singleton
 *
 */
public class AppLocationManager
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    LocationHelper.LocationUpdateListener {

    /**
     * Stays null until the first getInstance call, and release sets it back to null, so the next
     * getInstance builds a fresh object and client.
     */
    private static AppLocationManager instance = null;

    /**
     * Interval and fastest interval for foreground updates, in milliseconds: 10000 ms gives one
     * update every 10 seconds.
     */
    private static final long UPDATE_INTERVAL_MS = 10000;
    /**
     * Background interval: 10000 * 60 = 600000 ms, one update every 10 minutes. onConnected uses
     * it when the helper reports location off but Play services are available.
     */
    private static final long BACKGROUND_INTERVAL_MS = 10000 * 60;

    private LocationHelper locationHelper;

    private Context appContext;
    /**
     * Last fix delivered by onLocationChanged. It is null until the first update, and until then
     * getLastLocation returns the default coordinates.
     */
    private Location lastLocation;

    /**
     * Built in the constructor but not connected there; reconnect calls connect(). release sets it
     * to null, so several methods check for null before using it.
     */
    public GoogleApiClient apiClient;

    /**
     * Keeps the application context rather than the one passed in, so the singleton does not hold
     * an Activity. Making this object the helper's listener routes the helper's enabled-state
     * changes back to onUpdatesEnabledChanged.
     */
    private AppLocationManager(Context context) {
        locationHelper = new LocationHelper(context.getApplicationContext());
        locationHelper.listener = this;

        appContext = context.getApplicationContext();

        apiClient = new GoogleApiClient.Builder(appContext)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();
    }

    /**
     * Creation is double-checked under the class lock, so only a caller that still sees null after
     * taking the lock constructs the object. A context passed on any later call is ignored.
     */
    public static AppLocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLocationManager.class) {
                if (instance == null) {
                    instance = new AppLocationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 取得 Location
     *
     * 若定位未開啟或未連上 google service 則為 default 座標
     * @return {@link android.location.Location}
     */
    public final Location getLocation() {
        // Returns the fused provider's last known location only when a gps or network provider is
        // enabled and the client is connected. Otherwise it returns a new Location at fixed
        // default coordinates.
        boolean isLocationEnable = isGPSEnable(appContext);

        if (isLocationEnable && apiClient != null && apiClient.isConnected()) {
            return LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }
        Location location = new Location("gps");
        location.setLatitude(25.038141);
        location.setLongitude(121.550246);
        return location;
    }

    /**
     * Unlike getLocation, this never queries the client and reads only the cached fix. Before any
     * update has arrived, it builds a new default-coordinate Location on each call.
     */
    public final Location getLastLocation(){
        if (lastLocation==null){
            Location location = new Location("gps");
            location.setLatitude(25.038141);
            location.setLongitude(121.550246);
            return location;
        }else {
            return lastLocation;
        }
    }

    public final boolean isConnected() {
        return apiClient != null && apiClient.isConnected();
    }

    /**
     * 除了單例要自廢武功之外，額外提供顯示釋放資源
     */
    public final void release(){
        // Updates are removed and the client disconnected only while it is connected. The client
        // and the singleton are cleared either way.
        if(apiClient != null && apiClient.isConnected()){
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient,this);
            apiClient.disconnect();
        }
        apiClient = null;
        instance = null;
    }

    /**
     * 除了單例要自廢武功之外，額外提供重新連線
     */
    public final void reconnect(){
        // When already connected, it removes updates and disconnects first, then connects again;
        // onConnected registers updates afresh once the connection completes.
        if(apiClient != null && apiClient.isConnected()){
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient,this);
            apiClient.disconnect();
        }
        if(apiClient != null){
            apiClient.connect();
        }
        UiUtils.checkCallerStack("TorlanixLocationManager is doConnect");
    }

    /**
     * Scans the enabled providers for any name containing "gps" or "network". For example,
     * [passive, network] gives true and [passive] gives false.
     */
    private boolean isGPSEnable(Context context) {
        LocationManager locManager = (LocationManager)
            context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locManager.getProviders(true);
        boolean isGPSEnabled = false;
        for (String provider : providers) {
            if (provider.indexOf("gps") >= 0 || provider.indexOf("network") >= 0) {
                isGPSEnabled = true;
                break;
            }
        }
        return isGPSEnabled;
    }

    private boolean isGoogleServiceEnable(Context context) {
        // 檢查手機是否有安裝 Google Play Service (Google Map)
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Bundles all the given geofences into one GeofencingRequest that fires the pending intent. It
     * does nothing once release has cleared the client.
     */
    public void addGeofences2(List<Geofence> geofences, PendingIntent pendingIntent) {
        if (apiClient != null ) {
            GeofencingRequest request = new GeofencingRequest.Builder().addGeofences(geofences)
                .build();
            LocationServices.GeofencingApi.addGeofences(apiClient, request, pendingIntent);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle bundle) {

        if (apiClient != null) {
            // Picks the update rate on connect. If the helper reports location enabled, it asks
            // for balanced-power updates every 10 s. Otherwise it asks for updates every 10
            // minutes, but only if Play services are available and the client is connected.
            if (locationHelper.isLocationEnabled()) {
                LocationServices.FusedLocationApi
                    .requestLocationUpdates(apiClient, LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(UPDATE_INTERVAL_MS).setFastestInterval(UPDATE_INTERVAL_MS), this);
            } else if (isGoogleServiceEnable(appContext) && apiClient != null && apiClient.isConnected()) {
                // An IllegalStateException from the background request is caught, so the connected
                // event below is still posted.
                try {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,
                        LocationRequest.create()
                            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                            .setInterval(BACKGROUND_INTERVAL_MS)
                            .setFastestInterval(BACKGROUND_INTERVAL_MS),
                        this);
                } catch (IllegalStateException e) {
                    e.getMessage();
                }
            }
        }
        // Posted whether or not updates were requested, so subscribers learn that the client has
        // connected.
        EventBus.getDefault().post(new GmsConnectedEvent(bundle));
    }

    @Override
    public void onLocationChanged(Location location) {

        // 定位開關狀態有變時通知 listener
        LocationHelper helper = this.locationHelper;
        // Compares the helper's current enabled state with the value it last recorded. On a change
        // it stores the new value and notifies the helper's listener, which the constructor set to
        // this object.
        if (helper.isLocationEnabled() != helper.lastEnabled) {
            helper.lastEnabled = helper.isLocationEnabled();
            helper.listener.onUpdatesEnabledChanged(helper.lastEnabled);
        }
        // Caches the fix for getLastLocation, then posts it wrapped in a LocationEvent.
        lastLocation = location;
        LocationEvent locationEvent = new LocationEvent();
        locationEvent.setLocation(location);

        EventBus.getDefault().post(locationEvent);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * 定位開關改變時，重新註冊位置更新
     */
    @Override
    public final void onUpdatesEnabledChanged(boolean enabled) {
        if (enabled) {
            LocationServices.FusedLocationApi
                .requestLocationUpdates(apiClient, LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(UPDATE_INTERVAL_MS).setFastestInterval(UPDATE_INTERVAL_MS), this);
        } else {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            LocationServices.FusedLocationApi
                .requestLocationUpdates(apiClient, LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(UPDATE_INTERVAL_MS).setFastestInterval(UPDATE_INTERVAL_MS), this);
        }
    }

}
