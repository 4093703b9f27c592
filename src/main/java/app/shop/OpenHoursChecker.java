/*
 * Decides whether an O2OLBSGeoModel is open right now. isOpenNow first checks the model's flag for
 * today's weekday, where 1 means active. Only then does it compare the current time with today's
 * date combined with the model's start and end time strings.
 */
package app.shop;

import com.torlanix.o2ogeo.model.O2OLBSGeoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class OpenHoursChecker {

    private O2OLBSGeoModel geoModel;

    public OpenHoursChecker(O2OLBSGeoModel geoModel) {
        this.geoModel = geoModel;
    }

    /**
     * Test this LBS object is still available (by time 1, time 2)
     */
    public final boolean isOpenNow() {
        boolean ispass = false;
        // DAY_OF_WEEK follows the device's default time zone; all seven days are handled, so
        // ispass stays false only when today's flag is not 1.
        int weekInt = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        switch (weekInt) {
            case Calendar.SUNDAY:
                if (this.geoModel.getSun() == 1) {
                    ispass = true;
                }
                break;
            case Calendar.MONDAY:
                if (this.geoModel.getMon() == 1) {
                    ispass = true;
                }
                break;
            case Calendar.TUESDAY:
                if (this.geoModel.getTue() == 1) {
                    ispass = true;
                }
                break;
            case Calendar.WEDNESDAY:
                if (this.geoModel.getWed() == 1) {
                    ispass = true;
                }
                break;
            case Calendar.THURSDAY:
                if (this.geoModel.getThu() == 1) {
                    ispass = true;
                }
                break;
            case Calendar.FRIDAY:
                if (this.geoModel.getFri() == 1) {
                    ispass = true;
                }
                break;
            case Calendar.SATURDAY:
                if (this.geoModel.getSat() == 1) {
                    ispass = true;
                }
                break;
        }

        if (ispass) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            Calendar calendar = Calendar.getInstance();
            // MONTH is zero-based, hence the +1; the parts are not zero-padded, which
            // SimpleDateFormat's default lenient parsing still accepts.
            String nowDateStr = calendar.get(Calendar.YEAR) + "/"
                    + (calendar.get(Calendar.MONTH) + 1) + "/"
                    + calendar.get(Calendar.DATE);

            try {
                // Start and end must be in HH:mm:ss form to match the pattern; a malformed value
                // throws ParseException, which is caught, and the result is then false.
                Date dt1 = df.parse(nowDateStr + " "
                        + this.geoModel.getStartTime());
                Date dt2 = df.parse(nowDateStr + " "
                        + this.geoModel.getEndTime());
                Date nowDate = new Date(System.currentTimeMillis());

                long time1 = dt1.getTime();
                long time2 = dt2.getTime();
                long nowtime = nowDate.getTime();

                // Both bounds are inclusive, and the window must lie within one day: a range such
                // as 22:00:00 to 02:00:00 gives an end before the start and never matches.
                if (nowtime >= time1 && nowtime <= time2) {
                    UiUtils.checkCallerStack("ispass true");
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        UiUtils.checkCallerStack("ispass false");
        return false;
    }
}
