package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;

import com.torlanix.product.ProductTabActivity;

import app.shop.ECouponDetailFragment;
import app.shop.InfomoduleDetailFragment;
import app.shop.SalePageListMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A GCM push (GCMReceiver, GCMIntentService) becomes a notification that opens its target through the welcome page. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    @Test
    public void aSalePagePushShowsItsMessageAndOpensTheProductOverTheMainScreen() {
        AppTestSupport.startMain();
        Notification notification = AppTestSupport.receivePush("The Knit Cardigan is now NT$1,290", "p", "1003");
        assertEquals("The Knit Cardigan is now NT$1,290", shadowOf(notification).getContentText().toString());

        Activity product = AppTestSupport.openNotification(notification);
        assertEquals(ProductTabActivity.class, product.getClass());
        assertEquals(1003, product.getIntent().getIntExtra("com.torlanix.product.extra.salePageId", 0));
    }

    @Test
    public void eachPushTypeOpensItsTarget() {
        AppTestSupport.startMain();
        // no type, the shop home and an unknown type: the main screen
        assertEquals(MainActivity.class, open("Welcome back", null, null).getClass());
        assertEquals(MainActivity.class, open("New in the shop", "s", "").getClass());
        assertEquals(MainActivity.class, open("Something else", "zz", "1").getClass());
        // a sale page push without a sale page id: the main screen
        assertEquals(MainActivity.class, open("Linen week", "p", "").getClass());
        // the others open their screen in the content holder; the type's case does not matter
        assertTrue(AppTestSupport.content(open("Your e-coupon", "EPN", "201")) instanceof ECouponDetailFragment);
        assertTrue(AppTestSupport.content(open("Kitchen week", "b", "21")) instanceof SalePageListMainFragment);
        InfomoduleDetailFragment article = (InfomoduleDetailFragment) AppTestSupport.content(open("Care for linen", "art", "601"));
        assertEquals(601, article.getArguments().getInt("infomoduleDetailId"));
        assertEquals("article", article.getArguments().getString("infomoduleType"));
    }

    private static Activity open(String message, String type, String value) {
        return AppTestSupport.openNotification(AppTestSupport.receivePush(message, type, value));
    }
}
