package app.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.torlanix.AppTestSupport;
import com.torlanix.shop.s000813.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreListTest {

    @Test
    public void storeListNearestFirst() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppTestSupport.startMain();
        Activity holder = AppTestSupport.openNotification(AppTestSupport.receivePush("Visit our stores", "loc", ""));
        final ConfirmDialogFragment3 stores = (ConfirmDialogFragment3) AppTestSupport.content(holder);
        final LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        System.out.println("PROVIDERS " + lm.getProviders(true) + " listeners " + shadowOf(lm).getLocationUpdateListeners());
        AppTestSupport.waitFor(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
        Location taichung = new Location(LocationManager.GPS_PROVIDER);
        taichung.setLatitude(24.1500);
        taichung.setLongitude(120.6700);
        taichung.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(taichung);
        final ListView list = stores.getListView();
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        System.out.println("ROWS " + AppTestSupport.rows(list));
        System.out.println("HEADER " + AppTestSupport.texts(stores.getView().findViewById(R.id.o2o_store_list_header)));
    }
}
