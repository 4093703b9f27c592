/*
 * Stores the current wall-clock time, in milliseconds since the epoch, under the single key
 * "CBC.time" in the private preferences file "CBCShare". CACHE_DURATION is 21,600,000 ms, which is
 * 21,600,000 / 3,600,000 = 6 hours.
 */
package app.shop;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import java.util.Date;

public final class CbcTimeStore {
    public static final long CACHE_DURATION = 21600000L; // 6 hours

    public SharedPreferences prefs;

    public CbcTimeStore(final FragmentActivity activity) {
        this.prefs = activity.getSharedPreferences("CBCShare", 0);
    }

    public final void saveCurrentTime() {
        Date date = new Date();

        SharedPreferences.Editor e = prefs.edit();
        if(prefs.contains("CBC.time"))
        {
            e.remove("CBC.time");
        }
        // commit writes synchronously, so the new timestamp is on disk when this method returns.
        e.putLong("CBC.time", date.getTime());
        e.commit();
    }
}
