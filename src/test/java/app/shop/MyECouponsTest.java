package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.shop.s000813.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My e-coupons, the centre's second tab (login needed). */
@RunWith(RobolectricTestRunner.class)
public class MyECouponsTest {

    /** The centre's "My coupons" tab (logging in as asked when the tab opens), once its list has loaded. */
    static ListView openMyECoupons(MainActivity main, String id, String password) {
        ECouponCentreTest.openCentre(main);
        final DialogFactory centre = (DialogFactory) AppTestSupport.content(main);
        main.getSupportActionBar().getTabAt(1).select();
        Activity login = AppTestSupport.follow(main);
        AppTestSupport.logIn(login, id, password);
        AppTestSupport.backTo(main);
        return awaitMine(centre);
    }

    /** The "My coupons" tab's list of the centre, once it holds the member's e-coupons. */
    static ListView awaitMine(final DialogFactory centre) {
        return AppTestSupport.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                View root = ECouponCentreTest.tab(centre, ECouponFragment.class).getView();
                ListView list = (ListView) root.findViewById(R.id.ecoupon_promotionlist_listview);
                return list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
            }
        });
    }

    @Test
    public void myECouponsListsTheMembersECouponsWithTheirDaysLeft() {
        MainActivity main = AppTestSupport.startMain();
        ListView list = openMyECoupons(main, "0912345678", "amy12345");

        // Amy's e-coupons on the server: 7001 (201, NT$100) and 7002 (202, NT$50), usable for about 30 more days
        ECouponCouponDetail first = (ECouponCouponDetail) list.getAdapter().getItem(0);
        assertEquals(7001, first.Id);
        List<String> row = AppTestSupport.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.contains("$100") && (row.contains("30 days left") || row.contains("29 days left")));

        // a tap opens the e-coupon's detail
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(ECouponDetailFragment.class, AppTestSupport.content(main).getClass());
    }

    @Test
    public void aMemberIsStillLoggedInAfterARestartAndFromAPush() {
        openMyECoupons(AppTestSupport.startMain(), "0912345678", "amy12345");

        // the app starts again as a new process (a new cookie store); a "my e-coupons" push lists Amy's e-coupons
        AppTestSupport.startMain();
        Activity mine = AppTestSupport.openNotification(AppTestSupport.receivePush("Your e-coupons", "mep", ""));
        ListView list = awaitMine((DialogFactory) AppTestSupport.content(mine));
        assertEquals(7001, ((ECouponCouponDetail) list.getAdapter().getItem(0)).Id);

        // a store coupon from a push shows Amy's state (she has taken 301, and may have used it), not a visitor's
        Activity coupon = AppTestSupport.openNotification(AppTestSupport.receivePush("Free coffee", "pon", "301"));
        String status = StoreCouponTest.awaitDetail((android.support.v4.app.FragmentActivity) coupon).getText().toString();
        assertTrue(status, !"Get coupon".equals(status));
    }
}
