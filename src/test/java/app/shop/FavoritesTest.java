package app.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.shop.s000813.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Favourite sale pages: the heart in a product list, the Favorites list and its remove button. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** A visitor hearts a gift; it is in Favorites; removing it there (confirmed) takes it off the list. */
    @Test
    public void addAndRemoveFavorite() {
        final MainActivity main = AppTestSupport.startMain();
        heart(main, "Scented Candle");
        assertTrue(ShadowToast.showedToast("Added to favorites"));

        final ListView list = openFavorites(main);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            position = ((com.torlanix.data.model.TraceSalePage) list.getAdapter().getItem(i)).Title.equals("Scented Candle") ? i : position;
        }
        View row = list.getAdapter().getView(position, null, list);
        assertTrue(AppTestSupport.texts(row).toString(), AppTestSupport.texts(row).containsAll(java.util.Arrays.asList("Scented Candle", "$450")));
        row.findViewById(R.id.trace_salepage_list_item_del_btn).performClick();
        AlertDialog confirm = (AlertDialog) AppTestSupport.dialogWith("Remove Scented Candle from your favorites?");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !String.join(" ", AppTestSupport.rows(list)).contains("Scented Candle");
            }
        });
    }

    /** What a visitor hearted before logging in becomes the member's (merged at login), next to the member's own. */
    @Test
    public void visitorFavoritesMoveToTheMemberAtLogin() {
        MainActivity main = AppTestSupport.startMain();
        heart(main, "Holiday Cookie Box");
        AppTestSupport.logInFromSidebar(main, "0987654321", "ben12345");

        String rows = String.join(" | ", AppTestSupport.rows(openFavorites(main)));
        assertTrue(rows, rows.contains("Holiday Cookie Box"));
        assertTrue(rows, rows.contains("Cast Iron Pan"));
        assertFalse(rows, rows.contains("Cotton Duvet Cover"));
    }

    /** Opens the sidebar's Gifts category and taps the heart of the product with that title. */
    private static void heart(final MainActivity main, final String title) {
        AppTestSupport.tapSidebar(main, "Gifts");
        CheckBox heart = AppTestSupport.waitFor(new Callable<CheckBox>() {
            @Override
            public CheckBox call() {
                return find(main.findViewById(R.id.content_frame), title);
            }
        });
        assertFalse(heart.isChecked());
        heart.performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("Added to favorites");
            }
        });
    }

    private static CheckBox find(View view, String title) {
        if (view instanceof CheckBox && view.getId() == R.id.salepage_list_large_fav_chkbox
                && title.equals(((SalePageShort) view.getTag()).Title)) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = find(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The sidebar's Favorites entry, once its list has loaded. */
    private static ListView openFavorites(final MainActivity main) {
        for (String entry : AppTestSupport.sidebarEntries(main)) {
            if (entry.startsWith("Favorites")) {
                AppTestSupport.tapSidebar(main, entry);
                break;
            }
        }
        final TraceSalePageFragment page = (TraceSalePageFragment) AppTestSupport.content(main);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getView().findViewById(R.id.trace_salepage_progressbar).getVisibility() == View.GONE;
            }
        });
        return page.getListView();
    }
}
