package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.torlanix.AppTestSupport;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store list (reached from a store-list notification), a store's page and the map. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {

    @Test
    public void storesAreListedNearestFirstFromTheGpsFixAndOpenTheirPageAndTheMap() {
        AppTestSupport.startMain();
        Activity holder = AppTestSupport.openNotification(AppTestSupport.receivePush("Visit our stores", "loc", ""));
        ConfirmDialogFragment3 stores = (ConfirmDialogFragment3) AppTestSupport.content(holder);

        // the phone's GPS reports a fix in Taichung once the list asks for one
        final LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        AppTestSupport.waitFor(() -> !shadowOf(gps).getLocationUpdateListeners().isEmpty());
        Location taichung = new Location(LocationManager.GPS_PROVIDER);
        taichung.setLatitude(24.1500);
        taichung.setLongitude(120.6700);
        taichung.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(taichung);

        final ListView list = stores.getListView();
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.o2o_store_list_item_title));
        }
        assertEquals(Arrays.asList("Taichung\uff0fTaichung Store", "Taipei\uff0fTaipei Zhongshan Store",
                "Taipei\uff0fTaipei Xinyi Store", "Kaohsiung\uff0fKaohsiung Store"), titles);
        assertEquals("446 m", text(list.getAdapter().getView(0, null, list), R.id.o2o_store_list_item_dis));
        assertEquals("131.9 km", text(list.getAdapter().getView(1, null, list), R.id.o2o_store_list_item_dis));
        assertEquals("4 stores", text(stores.getView(), R.id.o2o_store_list_header_storecount));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        List<String> page = AppTestSupport.texts(AppTestSupport.content(holder).getView());
        assertTrue(page.toString(), page.containsAll(Arrays.asList("Taichung Store",
                "No. 100, Taiwan Blvd. Sec. 2, West Dist., Taichung")));

        holder.onBackPressed();
        AppTestSupport.waitFor(() -> stores.getListView().getAdapter().getCount() == 4);
        stores.getView().findViewById(R.id.o2o_store_list_header).performClick();
        ShopMapFragment map = (ShopMapFragment) AppTestSupport.content(holder);
        LatLng centre = map.getMap().getCameraPosition().target;
        assertEquals(24.1477, centre.latitude, 1e-6);
        assertEquals(120.6736, centre.longitude, 1e-6);
    }

    @Test
    public void withLocationOffTheListAsksFromTheCityCentreAndShowsNoDistances() {
        AppTestSupport.startMain();
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity holder = AppTestSupport.openNotification(AppTestSupport.receivePush("Visit our stores", "loc", ""));
        final ListView list = ((ConfirmDialogFragment3) AppTestSupport.content(holder)).getListView();
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(text(row, R.id.o2o_store_list_item_title));
            assertEquals("", text(row, R.id.o2o_store_list_item_dis));
        }
        assertEquals(Arrays.asList("Taipei\uff0fTaipei Xinyi Store", "Taipei\uff0fTaipei Zhongshan Store",
                "Taichung\uff0fTaichung Store", "Kaohsiung\uff0fKaohsiung Store"), titles);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
