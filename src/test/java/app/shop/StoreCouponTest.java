package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.data.model.php.PhpCouponItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The store coupons (O2O), from the coupon-list link, and a coupon's detail: take and use. */
@RunWith(RobolectricTestRunner.class)
public class StoreCouponTest {

    /** The coupon screen that the main screen opens for the /coupon/list link. */
    static FragmentActivity openCouponList(MainActivity main) {
        ECouponDetailTest.openLink(main, "https://tw.shop.example/coupon/list");
        return (FragmentActivity) AppTestSupport.follow(main);
    }

    /** The list of the coupon tab (0 all, 1 mine) once it holds coupons. */
    static ListView awaitList(final FragmentActivity screen, final int tab) {
        return AppTestSupport.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                CouponListFragment2 host = (CouponListFragment2) AppTestSupport.content(screen);
                List<Fragment> tabs = host.getChildFragmentManager().getFragments();
                for (Fragment f : tabs == null ? new ArrayList<Fragment>() : tabs) {
                    if (f instanceof CouponListFragment && f.getView() != null
                            && f.getArguments().getString(CouponListFragment.TAG).endsWith(tab == 0 ? "allList" : "receiveList")) {
                        ListView list = ((CouponListFragment) f).getListView();
                        return list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
                    }
                }
                return null;
            }
        });
    }

    static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((PhpCouponItem) list.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    @Test
    public void couponListShowsTheShopsCouponsAndTheMembersOwn() {
        MainActivity main = AppTestSupport.startMain();
        FragmentActivity screen = openCouponList(main);
        ListView all = awaitList(screen, 0);
        // the members-only coupon (303) is not in the shop's list; 302 has run out and 304 has ended
        assertEquals(java.util.Arrays.asList(301, 302, 304), ids(all));
        List<String> row = AppTestSupport.texts(all.getAdapter().getView(0, null, all));
        assertTrue(row.toString(), row.contains("Free coffee with any purchase") && row.contains("Total: 200") && !row.contains("All taken"));
        assertTrue(AppTestSupport.texts(all.getAdapter().getView(1, null, all)).contains("All taken"));
        // a coupon keeps its feed fields (its id, its shop's id, its end) through a parcel
        PhpCouponItem first = (PhpCouponItem) all.getAdapter().getItem(0);
        Parcel parcel = Parcel.obtain();
        first.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PhpCouponItem copy = PhpCouponItem.CREATOR.createFromParcel(parcel);
        assertEquals(java.util.Arrays.asList(301, first.shop.id, first.end_date), java.util.Arrays.asList(copy.id, copy.shop.id, copy.end_date));

        // "My coupons" needs a login; Amy's taken coupon 301 is there afterwards
        ((com.actionbarsherlock.app.SherlockFragmentActivity) screen).getSupportActionBar().getTabAt(1).select();
        Activity login = AppTestSupport.follow(screen);
        AppTestSupport.logIn(login, "0912345678", "amy12345");
        AppTestSupport.backTo(screen);
        assertTrue(ids(awaitList(screen, 1)).contains(301));
    }

    /** The detail page's status button once the coupon has loaded. */
    static Button awaitDetail(final FragmentActivity screen) {
        return AppTestSupport.waitFor(new Callable<Button>() {
            @Override
            public Button call() {
                Fragment page = AppTestSupport.content(screen);
                return page instanceof CouponDetailFragment2 && ((CouponDetailFragment2) page).couponItem != null
                        && page.getView() != null ? ((CouponDetailFragment2) page).statusButton : null;
            }
        });
    }

    /** The error dialog (AnnouncementOperation.ErrorDialogBuilder) with the server's message. */
    static AlertDialog awaitError() {
        return AppTestSupport.waitFor(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && "Error".equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
            }
        });
    }

    @Test
    public void takeACouponThenUseItAtTheCounter() {
        MainActivity main = AppTestSupport.startMain();
        FragmentActivity screen = openCouponList(main);
        ListView all = awaitList(screen, 0);
        all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
        Button button = awaitDetail(screen);
        assertEquals("Get coupon", button.getText().toString());
        assertTrue(AppTestSupport.texts(AppTestSupport.content(screen).getView()).contains("A drip coffee with any purchase in store."));

        // logged out, taking asks for a login; back on the page Ben takes it
        button.performClick();
        Activity login = AppTestSupport.follow(screen);
        AppTestSupport.logIn(login, "0987654321", "ben12345");
        AppTestSupport.backTo(screen);
        final Button status = awaitDetail(screen);
        status.performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Use coupon".equals(status.getText().toString());
            }
        });
        assertEquals("Coupon received", ShadowToast.getTextOfLatestToast());

        // using it: the counter dialog, then the server answers; with no location fix the app sends none, and the
        // server takes the staff's check at the counter: the page shows Ben's code
        status.performClick();
        AlertDialog redeem = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Redeem at the counter", String.valueOf(shadowOf(redeem).getTitle()));
        redeem.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(AppTestSupport.content(screen).getView()).toString().contains("CP301-5002"));
        assertEquals("Done", status.getText().toString());
    }

    @Test
    public void nearAStoreTheTakenCouponIsUsedAndShowsItsCode() {
        MainActivity main = AppTestSupport.startMain();
        // the store list (opened from its notification) has the phone's location on while it is open
        AppTestSupport.openNotification(AppTestSupport.receivePush("Visit our stores", "loc", ""));
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        AppTestSupport.waitFor(() -> !shadowOf(gps).getLocationUpdateListeners().isEmpty());

        // Amy took coupon 301; after logging in on its page, she is in the Xinyi store and uses it
        ECouponDetailTest.openLink(main, "https://tw.shop.example/coupon/detail/301");
        awaitDetail(main).performClick();
        AppTestSupport.logIn(AppTestSupport.follow(main), "0912345678", "amy12345");
        AppTestSupport.backTo(main);
        Button status = AppTestSupport.waitFor(() -> "Use coupon".equals(awaitDetail(main).getText().toString()) ? awaitDetail(main) : null);
        Location xinyi = new Location(LocationManager.GPS_PROVIDER);
        xinyi.setLatitude(25.0381);
        xinyi.setLongitude(121.5674);
        xinyi.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(xinyi);
        status.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(AppTestSupport.content(main).getView()).toString().contains("CP301-5001"));
        assertEquals("Done", status.getText().toString());
    }

    @Test
    public void aCouponThatHasRunOutCannotBeTaken() {
        MainActivity main = AppTestSupport.startMain();
        FragmentActivity screen = openCouponList(main);
        ListView all = awaitList(screen, 0);
        // 302: all 50 taken; its row does not open
        all.performItemClick(all.getAdapter().getView(1, null, all), 1, 1);
        assertTrue(AppTestSupport.content(screen) instanceof CouponListFragment2);

        // its page (from a link) says so; a logged-in member who taps anyway gets the server's refusal
        ECouponDetailTest.openLink(main, "https://tw.shop.example/coupon/detail/302");
        Button button = awaitDetail(main);
        assertEquals("All taken", button.getText().toString());
        button.performClick();
        Activity login = AppTestSupport.follow(main);
        AppTestSupport.logIn(login, "0912345678", "amy12345");
        AppTestSupport.backTo(main);
        awaitDetail(main).performClick();
        assertEquals("All of these coupons have been taken", String.valueOf(shadowOf(awaitError()).getMessage()));
    }
}
