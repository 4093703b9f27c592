package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.shop.s000813.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Combining five gift e-coupons into one (the friend chain's "collect five", then the shake page). */
@RunWith(RobolectricTestRunner.class)
public class ECouponShakeTest {

    @Test
    public void fiveGiftECouponsCombineIntoOne() {
        final MainActivity main = AppTestSupport.startMain();
        ECouponGiftReceiveTest.facebookLogIn("fbtokendan");
        ExpandableListView list = ECouponCentreTest.openCentre(main);
        // Dan holds the gift e-coupon and four friends have taken his: a login first, then "Tap for details"
        list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.ecoupon_common_pick_and_share)
                .performClick();
        android.widget.ExpandableListAdapter before = list.getExpandableListAdapter();
        Activity login = AppTestSupport.follow(main);
        AppTestSupport.logIn(login, "0955555555", "dan12345");
        AppTestSupport.backTo(main);
        // the centre reloads more than once (the Facebook session's reload may come after the tap); Dan's status comes
        View banner = AppTestSupport.waitFor(() -> {
            ExpandableListView list2 = ECouponCentreTest.awaitReload(main, before);
            View group = list2.getExpandableListAdapter().getGroupView(1, true, null, list2);
            return AppTestSupport.texts(group).contains("Share with friends") ? group : null;
        });
        final ExpandableListView centre = ECouponCentreTest.awaitList(main);
        banner.findViewById(R.id.ecoupon_common_container).performClick();
        final ExpandableListAdapter adapter = AppTestSupport.waitFor(new Callable<ExpandableListAdapter>() {
            @Override
            public ExpandableListAdapter call() {
                return centre.getExpandableListAdapter().getChildrenCount(1) > 0 ? centre.getExpandableListAdapter() : null;
            }
        });
        // the friend chain: Dan's own and four taken by friends, then "collect five"
        assertTrue(adapter.getChild(1, 0) instanceof ECouponItem.HasEcouponItem);
        assertEquals(java.util.Arrays.asList("Gus Tsai (taken)", "Took your coupon, you earned a reward", "E-coupon", "$50"),
                AppTestSupport.texts(adapter.getChildView(1, 4, false, null, centre)));
        assertTrue(adapter.getChild(1, 5) instanceof ECouponItem.ExpandableGroupItem);
        int flat = centre.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 5));
        centre.performItemClick(adapter.getChildView(1, 5, false, null, centre), flat, 5);

        // the shake page; its button combines them as a shake would
        final ECouponShakeFragment shake = (ECouponShakeFragment) AppTestSupport.content(main);
        shake.getView().findViewById(R.id.ecoupon_mix_btn).performClick();
        AlertDialog done = ECouponGiftReceiveTest.awaitHelperDialog();
        assertEquals("Mixed into one e-coupon worth NT$250", ((TextView) done.findViewById(R.id.title)).getText().toString());

        // OK: my e-coupons now hold one NT$250 e-coupon instead of the five
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        final DialogFactory myCentre = AppTestSupport.waitFor(new Callable<DialogFactory>() {
            @Override
            public DialogFactory call() {
                return AppTestSupport.content(main) instanceof DialogFactory ? (DialogFactory) AppTestSupport.content(main) : null;
            }
        });
        ListView mine = AppTestSupport.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                ECouponFragment tab = ECouponCentreTest.tab(myCentre, ECouponFragment.class);
                ListView l = tab == null || tab.getView() == null ? null
                        : (ListView) tab.getView().findViewById(R.id.ecoupon_promotionlist_listview);
                return l != null && l.getAdapter() != null ? l : null;
            }
        });
        assertEquals(1, mine.getAdapter().getCount());
        ECouponCouponDetail combined = (ECouponCouponDetail) mine.getAdapter().getItem(0);
        assertEquals(250, combined.DiscountPrice);
        assertTrue(AppTestSupport.texts(mine.getAdapter().getView(0, null, mine)).contains("$250"));
    }
}
