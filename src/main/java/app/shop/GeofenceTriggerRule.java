/*
 * Copies a start and end timestamp string from the geo model when constructed, then on each call
 * checks whether the current wall-clock time falls inside that window. Both strings are parsed
 * with the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone. Both bounds are
 * inclusive. A string that does not match the pattern yields false instead of an exception.
 */
package app.shop;

import com.torlanix.o2ogeo.model.O2OLBSGeoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class GeofenceTriggerRule {

    private String startDate;

    private String endDate;

    public GeofenceTriggerRule(O2OLBSGeoModel model) {
        startDate = model.getStartDate();
        endDate = model.getEndDate();
    }

    public boolean isInTimeWindow() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date oldStartDate = formatter.parse(startDate);
            long oldStartDateMillis = oldStartDate.getTime();
            Date oldEndDate = formatter.parse(endDate);
            long oldEndDateMillis = oldEndDate.getTime();
            long currentMillis = System.currentTimeMillis();
            // Both ends count as inside. For example, a window from 2000-01-01 00:00:00 to
            // 2000-01-01 00:00:10 passes at exactly the start or the end millisecond.
            boolean inDateRange = currentMillis >= oldStartDateMillis && currentMillis <= oldEndDateMillis;
            UiUtils.checkCallerStack("ispass " + inDateRange);
            return inDateRange;
        } catch (ParseException e) {
            UiUtils.checkCallerStack("GeofenceTriggerRule error msg:" + e.getMessage());
            // Invalid date was entered.
            e.printStackTrace();
            UiUtils.checkCallerStack("ispass false");
            return false;
        }
    }

}
