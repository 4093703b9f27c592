/*
 * Holds a geo model's time since its trigger and its delay, both in milliseconds.
 */
package app.shop;

import com.torlanix.o2ogeo.model.O2OLBSGeoModel;

import java.util.Date;

final class GeoTriggerWindow {
    /**
     * time since geo trigger in milliseconds
     */
    long sinceTrigger;

    long delayMillis;

    public GeoTriggerWindow(O2OLBSGeoModel geoModel) {
        sinceTrigger = Math.abs((new Date()).getTime() - geoModel.getTriggerTime());
        // The delay counts days: 2 gives 172,800,000 ms, and the long cast keeps the product from
        // overflowing int.
        delayMillis = (long)geoModel.getDelay() * 24 * 3600 * 1000;
    }

}
