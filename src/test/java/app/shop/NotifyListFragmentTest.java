package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification centre ("News"): the shop's note (1101) over its notices (707, 706), each opening its target. */
@RunWith(RobolectricTestRunner.class)
public class NotifyListFragmentTest {

    @Test
    public void newsShowsTheShopNoteOverTheNoticesNewestFirstAndANoticeOpensItsArticle() {
        MainActivity main = AppTestSupport.startMain();
        ListView list = news(main);
        List<String> rows = AppTestSupport.rows(list);
        assertEquals("Free shipping on orders over NT$1,000 this month.", rows.get(0));
        List<String> contents = new ArrayList<String>();
        for (String row : rows.subList(1, rows.size())) {
            assertTrue(row, row.matches(".* \\d{4}\\.\\d{2}\\.\\d{2} (AM|PM) \\d{2}:\\d{2}"));
            contents.add(row.substring(0, row.length() - " 2014.01.01 AM 10:00".length()));
        }
        assertEquals(Arrays.asList("Summer sale: spend NT$1,000, save NT$100", "The Knit Cardigan on your list is now NT$1,290",
                "An NT$100 e-coupon is waiting for you", "Read: how to care for linen", "Your order has shipped"), contents);

        tap(list, "Read: how to care for linen");
        InfomoduleDetailFragment article = (InfomoduleDetailFragment) AppTestSupport.content(main);
        final Fragment shown = article;
        AppTestSupport.waitFor(() -> AppTestSupport.texts(shown.getView()).contains("How to care for linen"));
    }

    @Test
    public void eachNoticeOpensItsTarget() {
        MainActivity main = AppTestSupport.startMain();
        ListView list = news(main);
        tap(list, "The Knit Cardigan on your list is now NT$1,290");
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductTabActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1003, product.getIntExtra("com.torlanix.product.extra.salePageId", 0));

        tap(list, "An NT$100 e-coupon is waiting for you");
        assertTrue(AppTestSupport.content(main) instanceof ECouponDetailFragment);
        main.onBackPressed();
        tap(list = news(main), "Summer sale: spend NT$1,000, save NT$100");
        assertTrue(AppTestSupport.content(main) instanceof SalePageListMainFragment);
        main.onBackPressed();
        // orders need a member: the login tab comes first
        tap(list = news(main), "Your order has shipped");
        assertTrue(AppTestSupport.content(main) instanceof LoginTabFragment);
    }

    /** The news list once its messages have come. */
    private static ListView news(MainActivity main) {
        if (!(AppTestSupport.content(main) instanceof NotifyListFragment)) {
            AppTestSupport.tapSidebar(main, main.getString(R.string.sidebar_notify_announce));
        }
        final NotifyListFragment news = (NotifyListFragment) AppTestSupport.content(main);
        final ListView list = news.getListView();
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        return list;
    }

    private static void tap(ListView list, String content) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NotifyMessage && content.equals(((NotifyMessage) item).Content)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no notice " + content);
    }
}
