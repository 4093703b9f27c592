package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Product search in the shop, with keyword suggestions. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {

    @Test
    public void aWordInTwoProductNamesIsSuggestedAndListsThoseTwo() {
        MainActivity main = AppTestSupport.startMain();
        final AutoCompleteTextView field = openSearch(main);
        // what the suggestion drop-down lists once the adapter tells it the terms have come
        final ListAdapter adapter = field.getAdapter();
        final List<String> suggestions = new ArrayList<String>();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                suggestions.clear();
                for (int i = 0; i < adapter.getCount(); i++) {
                    suggestions.add(((TextView) adapter.getView(i, null, new android.widget.FrameLayout(field.getContext()))).getText().toString());
                }
            }
        });
        field.setText("cotton");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !suggestions.isEmpty();
            }
        });
        assertEquals(Arrays.asList("Cotton Tee", "Cotton Duvet Cover"), suggestions);

        pressEnter(field);
        Fragment results = results(main);
        assertEquals(Arrays.asList("Cotton Duvet Cover $1,880", "Cotton Tee $390"),
                SalePageListTest.rowsOf(results, R.id.salepage_list_small_gv, 2));
        assertEquals(Arrays.asList("Search: cotton"), AppTestSupport.texts(main.getSupportActionBar().getCustomView()));
    }

    @Test
    public void anEmptySearchShowsTheEmptyState() {
        MainActivity main = AppTestSupport.startMain();
        AutoCompleteTextView field = openSearch(main);
        pressEnter(field);
        final Fragment results = results(main);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No results".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.VISIBLE, results.getView().findViewById(R.id.empty_view).getVisibility());
        assertTrue(AppTestSupport.rows((AdapterView<?>) results.getView().findViewById(R.id.salepage_list_small_gv)).isEmpty());
    }

    private static AutoCompleteTextView openSearch(MainActivity main) {
        AppTestSupport.tapSidebar(main, "Search products");
        assertTrue(AppTestSupport.content(main) instanceof SearchFragment2);
        return (AutoCompleteTextView) main.getSupportActionBar().getCustomView().findViewById(R.id.shop_search_keyword_field);
    }

    private static void pressEnter(AutoCompleteTextView field) {
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static Fragment results(final MainActivity main) {
        return AppTestSupport.waitFor(new Callable<Fragment>() {
            @Override
            public Fragment call() {
                Fragment f = AppTestSupport.content(main);
                return f instanceof SalePageListMainFragment ? f : null;
            }
        });
    }
}
