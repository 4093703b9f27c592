package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

/** Sharing a product: the share button's menu hands the product's text and link to LINE, SMS or an e-mail app. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareProductToLineSmsAndMail() {
        final MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Gifts");
        AdapterView<?> grid = AppTestSupport.waitFor(new Callable<AdapterView<?>>() {
            @Override
            public AdapterView<?> call() {
                return productGrid(main.findViewById(R.id.content_frame));
            }
        });
        int position = 0;
        while (!AppTestSupport.texts(grid.getAdapter().getView(position, null, grid)).contains("Scented Candle")) {
            position++;
        }
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
        final FragmentActivity product = (FragmentActivity) AppTestSupport.follow(main);
        final View share = AppTestSupport.waitFor(new Callable<View>() {
            @Override
            public View call() {
                return AppTestSupport.texts(product.getWindow().getDecorView()).contains("Scented Candle")
                        ? product.findViewById(R.id.product_salepage_fb_share) : null;
            }
        });
        share.performClick();

        String link = "http://shop.example/ref/813/" + UiUtils.salePageType + "/1012";
        Intent line = choose(product, R.id.share_line);
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals("line://msg/text/Scented Candle $450 " + link, line.getDataString());
        Intent sms = choose(product, R.id.share_sms);
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("Scented Candle $450 " + link, sms.getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = choose(product, R.id.share_mail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Have a look: Scented Candle", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("now $450\n" + link));
    }

    /** An e-coupon's detail page shares through the action bar's share menu: LINE and SMS get the e-coupon's text and link. */
    @Test
    public void shareECouponToLineAndSms() {
        final MainActivity main = AppTestSupport.startMain();
        android.widget.ExpandableListView list = ECouponCentreTest.openCentre(main);
        list.performItemClick(list.getExpandableListAdapter().getGroupView(0, true, null, list), 0, 0);
        ECouponDetailTest.awaitButton(main);

        Intent line = choose(main, R.id.share_line);
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals("line://msg/text/Demo Select Shop is giving away $100 e-coupons! Get yours: "
                + "http://tw.shop.example/ref/813/ecoupon/201", line.getDataString());
        Intent sms = choose(main, R.id.share_sms);
        assertEquals("Demo Select Shop is giving away $100 e-coupons! Get yours: http://shop.example/ref/813/ecoupon/201",
                sms.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Picks the share menu's item; returns what it started. */
    private static Intent choose(Activity product, int item) {
        product.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(item));
        return Shadows.shadowOf(product).getNextStartedActivity();
    }

    private static AdapterView<?> productGrid(View view) {
        if (view instanceof AdapterView && String.join(" ", AppTestSupport.rows((AdapterView<?>) view)).contains("Scented Candle")) {
            return (AdapterView<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = productGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
