package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop home's recently viewed tab, and its Clear button. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingHistoryTest {

    @Test
    public void viewedProductsAreListedLastSeenFirstUntilCleared() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.openSalePage(main, "Gifts", null, "Scented Candle");
        AppTestSupport.openSalePage(main, "Home", "Kitchen", "Enamel Mug");

        Fragment history = historyTab(main);
        assertEquals(Arrays.asList("Enamel Mug $350", "Scented Candle $450"),
                SalePageListTest.rowsOf(history, R.id.salepage_list_small_gv, 2));

        history.getView().findViewById(R.id.salepage_list_history_clear_button).performClick();
        AlertDialog confirm = (AlertDialog) AppTestSupport.dialogWith("Clear all recently viewed items?");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final AdapterView<?> grid = (AdapterView<?>) history.getView().findViewById(R.id.salepage_list_small_gv);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.rows(grid).isEmpty();
            }
        });

        // the record went too: after one more product, the tab lists only that one
        AppTestSupport.openSalePage(main, "Gifts", null, "Gift Card NT$500");
        assertEquals(Arrays.asList("Gift Card NT$500 $500"),
                SalePageListTest.rowsOf(historyTab(main), R.id.salepage_list_small_gv, 1));
    }

    /** Sidebar "Home" (the shop home), then its last tab. */
    private static Fragment historyTab(MainActivity main) {
        AppTestSupport.tapSidebar(main, "Home");
        final ViewPager pager = (ViewPager) AppTestSupport.content(main).getView().findViewById(R.id.shop_main_pager);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == 5;
            }
        });
        assertEquals("Recently viewed", pager.getAdapter().getPageTitle(4));
        pager.setCurrentItem(4);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
    }
}
