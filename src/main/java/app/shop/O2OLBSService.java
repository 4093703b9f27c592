/*
 * Sticky background service that registers geofences around physical stores. On creation it
 * subscribes to the event bus and, when a config map read by reflection holds an "LBS" key and
 * Google Play services is available, reconnects the shared location manager. On a
 * GmsConnectedEvent with that key, it asks the server for store geofences near the last known or a
 * fixed fallback position if location permission is granted. Without permission it re-registers
 * geofences from locally stored models. Type 1302 results become geo models, which are stored and
 * then registered with a PendingIntent to GeofenceIntentService.
 */
package app.shop;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.php.PhpLbsItem;
import com.torlanix.data.model.php.PhpLocationElement;
import com.torlanix.event.GmsConnectedEvent;
import com.torlanix.o2ogeo.model.O2OLBSGeoModel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class O2OLBSService extends BaseRequestService
{
    /**
     * Persists the geo models, so geofences can be registered again later without a server request
     * when permission is missing.
     */
    private LbsGeoManager mGeoStore;
    public O2OLBSService()
    {
        // Uses the application instance because the service's own Context is not attached until
        // after the constructor.
        mGeoStore = new LbsGeoManager(TorlaNixApp.getInstance());
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Only started, never bound: returning null refuses any bind attempt.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        EventBus eventBus = EventBus.getDefault();
        // Registering here, and unregistering in onDestroy, is what delivers GmsConnectedEvent to
        // onEvent.
        eventBus.register(this, eventBus.defaultMethodName, false, 0);

        try {
            // read the config map from app.shop.AuX by reflection
            Class<?> configClass = AuX.ClassFinder.forName("o.AuX");
            Field field = configClass.getField("ˋ");
            // The field is static, hence get(null); the cast to a string map is unchecked.
            Map<String, String> map = (Map<String, String>) field.get(null);
            //have LBS key in the config map, reconnect LBS if GMS is available
            boolean isGMSAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;

            // The location manager is reconnected only when both conditions hold; otherwise it is
            // left as it is.
            if (map.containsKey("LBS") && isGMSAvailable) {
                //if GMS is available then reconnect
                AppLocationManager.getInstance(this).reconnect();
            }
        } catch (Exception e) {
            // Any failure, including the checked reflection exceptions, is rethrown unchanged
            // through sneakyThrow, so creating the service fails with the original exception.
            throw sneakyThrow(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        UiUtils.checkCallerStack("O2OLBSServiceByGMS is onStartCommand ");
        // START_STICKY asks the system to recreate the service after it is killed, and then
        // onStartCommand receives a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // release location manager
        AppLocationManager.getInstance(this).release();
    }

    public void onEvent(GmsConnectedEvent event) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        if (UiUtils.isZero(813)) {
            return;
        }

        // read the config map from app.shop.AuX by reflection
        Class<?> configClass = AuX.ClassFinder.forName("o.AuX");
        Field field = configClass.getField("ˋ");
        Map<String, String> map = (Map<String, String>) field.get(null);
        //have LBS key in the config map
        boolean hasLbsKey = map.containsKey("LBS");

        // Without the "LBS" key the event is ignored entirely.
        if (hasLbsKey) {
            LocationPermissionChecker locationPermissionChecker = new LocationPermissionChecker();
            if (locationPermissionChecker.checkPermission(this)) {
                Location location = AppLocationManager.getInstance(this).getLastLocation();
                if (location != null) {
                    // Returns right after, so the fallback request below is sent only when there
                    // is no last location.
                    executeRequest(UrlRouter.buildGeofenceRequest(813, location.getLatitude(), location.getLongitude()));
                    return;
                }

                // no last location, request with a fixed default position
                executeRequest(UrlRouter.buildGeofenceRequest(813, 25.038141, 121.550246));

            } else {
                //if no permission, add geo fences from the stored models
                List<O2OLBSGeoModel> list = mGeoStore.getAllGeoModels();
                // Without permission nothing goes to the server; stored models are registered only
                // when the store returns a non-empty list.
                if (list != null && list.size() > 0) {
                    addGeofences(list);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinished(final Request request, Bundle resultData)
    {
        // Only requests this service sent are handled, and each is removed from pending before its
        // result is processed.
        if (pendingRequests.contains(request))
        {
            pendingRequests.remove(request);
            // Results of any other request type are only dropped from pendingRequests.
            if (request.getRequestType() == 1302) {

                ArrayList<PhpLbsItem> list = resultData.getParcelableArrayList("com.torlanix.extra.php.lbsList");

                if (list != null && list.size() > 0) {
                    UiUtils.checkCallerStack("Service is getting PhysicalStoreGeofence list now: " + list.size());

                    ArrayList<O2OLBSGeoModel> geos = new ArrayList<>();
                    for (PhpLbsItem item : list) {
                        if (item.lbs != null && item.lbs.location != null) {
                            // Each location element becomes its own model built with its parent
                            // item, so one item with three locations yields three geofences
                            // sharing the item's data.
                            for (PhpLocationElement e : item.lbs.location) {
                                UiUtils.checkCallerStack("geofence range:" + String.valueOf(item.range));
                                geos.add(O2OLBSGeoModel.Builder(e, item));
                            }
                        }
                    }
                    //store the geo models
                    mGeoStore.readdLbsList(geos);

                    if (geos.size() > 0) {
                        addGeofences(geos);
                    }
                }
            }
        }
    }

    private void addGeofences(List<O2OLBSGeoModel> list) {
        Intent intent = new Intent(this, GeofenceIntentService.class);
        // The fixed request code together with FLAG_UPDATE_CURRENT makes every call reuse one
        // PendingIntent, updating its extras instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 813, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AppLocationManager.getInstance(this).addGeofences2(toGeofenceModels(list), pendingIntent);
        UiUtils.checkCallerStack("O2OLBSServiceByGMS is isAddGeofence");
    }

    /**
     * Converts each model through UiUtils.toGeofence in the same order, into a raw list of
     * whatever that method returns.
     */
    private static ArrayList toGeofenceModels(List<O2OLBSGeoModel> list) {
        ArrayList geofenceList = new ArrayList();
        for (O2OLBSGeoModel model : list) {
            geofenceList.add(UiUtils.toGeofence(model));
        }

        return geofenceList;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
