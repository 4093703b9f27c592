package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The e-coupon centre, from the sidebar's e-coupon entry. */
@RunWith(RobolectricTestRunner.class)
public class ECouponCentreTest {

    /** The sidebar's e-coupon entry, then the centre's list (tab 0) once the member's status has loaded. */
    static ExpandableListView openCentre(MainActivity main) {
        AppTestSupport.tapSidebar(main, "E-coupons");
        return awaitList(main);
    }

    /** The list of the centre that the main screen shows, once the member's status has loaded. */
    static ExpandableListView awaitList(MainActivity main) {
        final DialogFactory centre = (DialogFactory) AppTestSupport.content(main);
        return AppTestSupport.waitFor(new Callable<ExpandableListView>() {
            @Override
            public ExpandableListView call() {
                ECouponPromotionListFragment2 tab = tab(centre, ECouponPromotionListFragment2.class);
                View root = tab == null ? null : tab.getView();
                if (root == null || root.findViewById(R.id.shopping_cart_list_progressbar).getVisibility() == View.VISIBLE) {
                    return null;
                }
                ExpandableListView list = (ExpandableListView) root.findViewById(R.id.ecoupon_promotionlist_listview);
                return list.getExpandableListAdapter() != null ? list : null;
            }
        });
    }

    /** The centre's list once it has reloaded (after a login): a new adapter, the member's status loaded. */
    static ExpandableListView awaitReload(final MainActivity main, final ExpandableListAdapter before) {
        return AppTestSupport.waitFor(new Callable<ExpandableListView>() {
            @Override
            public ExpandableListView call() {
                ExpandableListView list = awaitList(main);
                return list.getExpandableListAdapter() != before ? list : null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(DialogFactory centre, Class<T> type) {
        List<Fragment> tabs = centre.getChildFragmentManager().getFragments();
        for (Fragment f : tabs == null ? new ArrayList<Fragment>() : tabs) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** What the e-coupon's banner (group row) shows. */
    static List<String> banner(ExpandableListView list, int group) {
        return AppTestSupport.texts(list.getExpandableListAdapter().getGroupView(group, true, null, list));
    }

    @Test
    public void centreListsTheShopsTakeableECoupons() {
        MainActivity main = AppTestSupport.startMain();
        ExpandableListView list = openCentre(main);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ids.add(((ECouponDetail) adapter.getGroup(i)).Id);
        }
        // the code e-coupon (203) and the ended one (204) are not offered
        assertEquals(java.util.Arrays.asList(201, 202), ids);
        List<String> drawOut = banner(list, 0);
        assertTrue(drawOut.toString(), drawOut.contains("Demo Select Shop") && drawOut.contains("$100")
                && drawOut.contains("Get e-coupon"));
        assertTrue(banner(list, 1).toString(), banner(list, 1).contains("$50"));
    }
}
