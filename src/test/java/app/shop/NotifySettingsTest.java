package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification settings screen, on the switches this device has on the server (705, 703). */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingsTest {

    @Test
    public void aChangedSwitchIsSavedToTheServerAndShownWhenTheScreenOpensAgain() {
        MainActivity main = AppTestSupport.startMain();
        NotifySettingsFragment settings = open(main);
        boolean before = ((CheckBoxPreference) settings.findPreference("pref_price_drop")).isChecked();

        tap(settings, "pref_price_drop");
        AppTestSupport.waitFor(() -> settings.requestList.isEmpty());
        settings.finish();

        NotifySettingsFragment again = open(main);
        assertEquals(!before, ((CheckBoxPreference) again.findPreference("pref_price_drop")).isChecked());
    }

    @Test
    public void theECouponSwitchStaysAndRatingOpensTheShopAppsMarketPage() {
        MainActivity main = AppTestSupport.startMain();
        NotifySettingsFragment settings = open(main);
        assertNotNull(settings.findPreference("pref_ecoupon"));

        tap(settings, "pref_rate");
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=com.torlanix.shop.s000813", market.getDataString());
    }

    /** Settings from the sidebar, once the device's switches have come from the server. */
    private static NotifySettingsFragment open(MainActivity main) {
        AppTestSupport.tapSidebar(main, main.getString(R.string.sidebar_setting));
        final NotifySettingsFragment settings = (NotifySettingsFragment) AppTestSupport.follow(main);
        AppTestSupport.waitFor(() -> settings.requestList.isEmpty());
        return settings;
    }

    /** Taps the preference's row in the screen's list. */
    private static void tap(NotifySettingsFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }
}
