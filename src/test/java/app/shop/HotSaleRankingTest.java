package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The hot-sale ranking, from the home tab's weekly ranking block. */
@RunWith(RobolectricTestRunner.class)
public class HotSaleRankingTest {

    @Test
    public void rankingBlockOpensTheWeeksBestSellersInOrder() {
        MainActivity main = AppTestSupport.startMain();
        final GridView grid = openRanking(main);
        List<String> rows = AppTestSupport.rows(grid);
        assertEquals(13, rows.size());
        assertEquals(Arrays.asList("Bamboo Chopsticks Set $250", "Cotton Tee $390", "Enamel Mug $350", "Linen Shirt $890",
                "Gift Card NT$500 $500"), rows.subList(0, 5));
        assertEquals("Rain Jacket $1,680", rows.get(12));
        com.actionbarsherlock.app.SherlockFragmentActivity holder =
                (com.actionbarsherlock.app.SherlockFragmentActivity) grid.getContext();
        assertEquals(Arrays.asList("Best sellers"), AppTestSupport.texts(holder.getSupportActionBar().getCustomView()));
    }

    @Test
    public void theFavouriteMarkOfARankedItemAddsItToTheServersFavouritesAndRemovesIt() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        GridView grid = openRanking(main);
        View pillow = grid.getAdapter().getView(8, null, grid);
        assertTrue(AppTestSupport.texts(pillow).contains("Feather Pillow"));
        View mark = pillow.findViewById(R.id.salepage_list_small_fav_chkbox);
        assertFalse(serverFavourites().contains("\"SalePageId\":1010"));

        mark.performClick();
        waitForToast("Added to favorites");
        assertTrue(serverFavourites().contains("\"SalePageId\":1010"));

        mark.performClick();
        waitForToast("Removed from favorites");
        assertFalse(serverFavourites().contains("\"SalePageId\":1010"));
    }

    private static GridView openRanking(MainActivity main) {
        final View home = AppTestSupport.content(main).getView();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.mall_shop_homepage_ranking).getVisibility() == View.VISIBLE;
            }
        });
        home.findViewById(R.id.mall_homepage_ranking_container).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        final FragmentActivity holder = (FragmentActivity) AppTestSupport.start(next);
        final Fragment ranking = AppTestSupport.content(holder);
        assertTrue(String.valueOf(ranking), ranking instanceof HotSaleRankingFragment);
        return AppTestSupport.waitFor(new Callable<GridView>() {
            @Override
            public GridView call() {
                GridView grid = (GridView) ranking.getView().findViewById(R.id.hot_sale_ranking_listview);
                return grid.getAdapter().getCount() > 0 ? grid : null;
            }
        });
    }

    private static void waitForToast(final String text) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The favourites the stand-in server holds for this (not logged-in) device. */
    private static String serverFavourites() throws Exception {
        InputStream in = new URL("https://webapi.shop.example/webapi/TraceSalePageList/GetDataList/").openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
