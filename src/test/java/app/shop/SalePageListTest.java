package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop's categories and the sale-page list: sort, list modes, paging. */
@RunWith(RobolectricTestRunner.class)
public class SalePageListTest {

    @Test
    public void aCategoryWithSubCategoriesListsThemAndTheChosenOneListsItsSalePages() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Clothing");
        ShopCategorySubFragment sub = (ShopCategorySubFragment) AppTestSupport.content(main);
        assertEquals(Arrays.asList("Tops", "Bottoms"), AppTestSupport.rows(sub.getListView()));

        sub.getListView().performItemClick(null, 1, 1);
        Fragment list = openedList(main);
        assertEquals(Arrays.asList("$990 Wide Chino Pants", "$790 Denim Skirt"),
                rowsOf(list, R.id.salepage_list_large_gv, 2));
        // the title comes with the list's own reply
        AppTestSupport.waitFor(() -> AppTestSupport.texts(main.getSupportActionBar().getCustomView()).equals(Arrays.asList("Bottoms")));
    }

    @Test
    public void aCategoryListsItsSalePagesInTheChosenOrderAndModeAndLoadsTheNextPageOnScroll() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Gifts");
        Fragment list = openedList(main);
        assertEquals(Arrays.asList("$500 Gift Card NT$500", "$450 Scented Candle", "$680 Holiday Cookie Box"),
                rowsOf(list, R.id.salepage_list_large_gv, 3));

        ((Spinner) list.getView().findViewById(R.id.salepage_list_main_orderby_spinner)).setSelection(2);
        waitForRows(list, R.id.salepage_list_large_gv,
                Arrays.asList("$680 Holiday Cookie Box", "$500 Gift Card NT$500", "$450 Scented Candle"));

        TabHost tabs = (TabHost) list.getView().findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        assertEquals("l", tabs.getCurrentTabTag());
        ListView normal = (ListView) list.getView().findViewById(android.R.id.list);
        List<String> rows = rowsOf(list, android.R.id.list, 3);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Holiday Cookie Box"));
        assertTrue(rows.get(2), rows.get(2).contains("Scented Candle"));

        ShadowToast.reset();
        final ListView normalList = normal;
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the user scrolls to the end of the list
                normalList.scrollListBy(normalList.getHeight());
                return "No more products".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(rows, rowsOf(list, android.R.id.list, 3));
    }

    @Test
    public void eachSortChoiceOrdersTheList() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Gifts");
        Fragment list = openedList(main);
        TabHost tabs = (TabHost) list.getView().findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        Spinner orderBy = (Spinner) list.getView().findViewById(R.id.salepage_list_main_orderby_spinner);
        String[][] orders = {
                {"Gift Card NT$500", "Scented Candle", "Holiday Cookie Box"},
                {"Holiday Cookie Box", "Scented Candle", "Gift Card NT$500"},
                {"Holiday Cookie Box", "Gift Card NT$500", "Scented Candle"},
                {"Scented Candle", "Gift Card NT$500", "Holiday Cookie Box"}};
        for (int choice : new int[] {1, 2, 3, 0}) {
            orderBy.setSelection(choice);
            waitForTitles(list, R.id.salepage_list_small_gv, Arrays.asList(orders[choice]));
        }
    }

    private static Fragment openedList(final MainActivity main) {
        return AppTestSupport.waitFor(new Callable<Fragment>() {
            @Override
            public Fragment call() {
                Fragment f = AppTestSupport.content(main);
                return f instanceof SalePageListMainFragment ? f : null;
            }
        });
    }

    /** The rows of the list or grid once it shows the expected number of them. */
    static List<String> rowsOf(final Fragment host, final int listId, final int count) {
        return AppTestSupport.waitFor(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                AdapterView<?> view = (AdapterView<?>) host.getView().findViewById(listId);
                List<String> rows = view == null ? null : AppTestSupport.rows(view);
                return rows != null && rows.size() == count ? rows : null;
            }
        });
    }

    private static void waitForRows(final Fragment host, final int listId, final List<String> expected) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AdapterView<?> view = (AdapterView<?>) host.getView().findViewById(listId);
                return view != null && expected.equals(AppTestSupport.rows(view));
            }
        });
    }

    private static void waitForTitles(final Fragment host, final int listId, final List<String> titles) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AdapterView<?> view = (AdapterView<?>) host.getView().findViewById(listId);
                List<String> rows = view == null ? null : AppTestSupport.rows(view);
                if (rows == null || rows.size() != titles.size()) {
                    return false;
                }
                for (int i = 0; i < rows.size(); i++) {
                    if (!rows.get(i).contains(titles.get(i))) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
