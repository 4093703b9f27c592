package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.shop.BrowserFragment;
import app.shop.SalePageListMainFragment;

/** A home layout template's target goes through ContentFragmentHolder and UrlRouter to its screen. */
@RunWith(RobolectricTestRunner.class)
public class ContentRoutingTest {

    /** A category template ("Gift cards and candles", ShopSalePageCategory 3) opens that category's sale-page list. */
    @Test
    public void categoryTemplateOpensItsList() {
        MainActivity main = AppTestSupport.startMain();
        homeView(main, "Gift cards and candles").performClick();
        Activity holder = AppTestSupport.follow(main);
        assertTrue(holder instanceof ContentFragmentHolder);
        assertTrue(AppTestSupport.content(holder) instanceof SalePageListMainFragment);
    }

    /** Other targets: a Custom link outside the mall opens the in-app browser on it; the Shop target goes back home. */
    @Test
    public void customLinkAndShopTargets() {
        MainActivity main = AppTestSupport.startMain();
        homeView(main, "Free shipping over NT$1,000").performClick();
        Fragment browser = AppTestSupport.content(AppTestSupport.follow(main));
        assertTrue(browser instanceof BrowserFragment);
        assertEquals("https://tw.shop.example/813/shipping", browser.getArguments().getString("com.torlanix.extra.url"));

        main.findViewById(R.id.shop_signboard_pic).performClick();
        Activity holder = AppTestSupport.follow(main);
        Intent home = shadowOf(holder).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(holder.isFinishing());
    }

    /** The home screen's view showing the text, once the home page has loaded. */
    private static View homeView(final MainActivity main, final String text) {
        return AppTestSupport.waitFor(new Callable<View>() {
            @Override
            public View call() {
                return find(main.findViewById(R.id.content_frame), text);
            }
        });
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
