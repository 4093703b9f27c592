package app.shop;

import com.google.android.gms.location.Geofence;
import com.torlanix.TorlaNixApp;
import com.torlanix.o2ogeo.model.O2OLBSGeoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the stored geo models of the geofences that were entered and keeps those that may notify now
 * (inside the LBS date range, on an open day and hour, and past the delay since the last trigger).
 */
final class GeofenceHelper {

    public GeofenceHelper() {
    }

    public final List<O2OLBSGeoModel> toGeoModels(List<Geofence> geofences) {
        LbsGeoManager geoManager = new LbsGeoManager(TorlaNixApp.getInstance());
        List<O2OLBSGeoModel> geoModels = geoManager.getAllGeoModels();
        ArrayList<O2OLBSGeoModel> result = new ArrayList<O2OLBSGeoModel>();

        for (Geofence geofence : geofences) {
            for (O2OLBSGeoModel geoModel : geoModels) {
                if (String.valueOf(geoModel.getLocationId()).equals(geofence.getRequestId())) {
                    GeoTriggerWindow window = new GeoTriggerWindow(geoModel);
                    if (new GeofenceTriggerRule(geoModel).isInTimeWindow()
                            && new OpenHoursChecker(geoModel).isOpenNow()
                            && window.sinceTrigger >= window.delayMillis) {
                        result.add(geoModel);
                    }
                }
            }
        }

        geoManager.updateTriggerTime(result);
        return result;
    }
}
