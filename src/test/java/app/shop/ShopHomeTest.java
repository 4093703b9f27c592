package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop home's tab pager, and its layout templates and banners. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    @Test
    public void shopHomeHasItsTabsAndTheProductsTabListsTheShopsSalePages() {
        MainActivity main = AppTestSupport.startMain();
        ViewPager pager = (ViewPager) AppTestSupport.content(main).getView().findViewById(R.id.shop_main_pager);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        assertEquals(Arrays.asList("Home", "Products", "Fan page", "Favorites", "Recently viewed"), titles);

        pager.setCurrentItem(1);
        Fragment products = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        List<String> rows = SalePageListTest.rowsOf(products, R.id.salepage_list_large_gv, 14);
        assertEquals(Arrays.asList("$890 Linen Shirt", "$990 Wide Chino Pants"), rows.subList(0, 2));
    }

    @Test
    public void homeShowsTheServersTemplatesAndABannerOpensItsCategoryInItsModeAndOrder() {
        MainActivity main = AppTestSupport.startMain();
        View home = homeWithRanking(main);
        List<String> texts = AppTestSupport.texts(home);
        assertContains(texts, "Linen Shirt", "$890", "Cotton Tee", "$390", "Knit Cardigan", "$1,290");
        assertContains(texts, "Enamel Mug", "$350", "Cast Iron Pan", "$1,580", "Cotton Duvet Cover", "$1,880");
        assertContains(texts, "Free shipping over NT$1,000", "Gift cards and candles");

        ((ViewGroup) home.findViewById(R.id.sp_banner)).getChildAt(0).performClick();
        Fragment list = AppTestSupport.content(followFrom(main));
        assertEquals("b", ((TabHost) list.getView().findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertEquals(1, ((Spinner) list.getView().findViewById(R.id.salepage_list_main_orderby_spinner)).getSelectedItemPosition());
        assertEquals(Arrays.asList("$1,680 Rain Jacket", "$1,290 Knit Cardigan", "$390 Cotton Tee", "$890 Linen Shirt"),
                SalePageListTest.rowsOf(list, R.id.salepage_list_large_gv, 4));
    }

    @Test
    public void eachTemplateTargetOpensItsScreen() {
        MainActivity main = AppTestSupport.startMain();
        View home = homeWithRanking(main);

        TextView highlighted = withText(home, "Free shipping over NT$1,000");
        TextView plain = withText(home, "Gift cards and candles");
        int red = main.getResources().getColor(R.color.home_text_red);
        assertEquals(red, highlighted.getCurrentTextColor());
        assertTrue(plain.getCurrentTextColor() != red);

        withText(home, "Cotton Tee").performClick();
        Activity holder = followFrom(main);
        Intent product = shadowOf(holder).getNextStartedActivity();
        assertEquals(ProductTabActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1002, product.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        assertTrue(holder.isFinishing());

        plain.performClick();
        Fragment list = AppTestSupport.content(followFrom(main));
        assertEquals("s", ((TabHost) list.getView().findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertEquals(3, SalePageListTest.rowsOf(list, R.id.salepage_list_small_gv, 3).size());

        highlighted.performClick();
        Fragment page = AppTestSupport.content(followFrom(main));
        assertTrue(String.valueOf(page), page instanceof BrowserFragment);
        assertEquals("https://tw.shop.example/813/shipping", shadowOf(webView(page.getView())).getLastLoadedUrl());
    }

    /** The home tab's view, once the weekly ranking block (the last request it makes) is shown. */
    private static View homeWithRanking(MainActivity main) {
        final View home = AppTestSupport.content(main).getView();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.mall_shop_homepage_ranking).getVisibility() == View.VISIBLE
                        && home.findViewById(R.id.sp_banner) != null;
            }
        });
        return home;
    }

    private static FragmentActivity followFrom(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was opened");
        }
        return (FragmentActivity) AppTestSupport.start(next);
    }

    private static void assertContains(List<String> texts, String... run) {
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList(run)) >= 0);
    }

    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
