package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s000813.R;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The product page, its full-screen pictures, and its details and delivery tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

    /** A sale page opened from its category list shows its tabs, pictures, prices, options, best sellers and cart buttons. */
    @Test
    public void aSalePageFromItsListShowsPicturesPricesOptionsAndBestSellers() {
        MainActivity main = AppTestSupport.startMain();
        ProductTabActivity product = (ProductTabActivity) AppTestSupport.openSalePage(main, "Clothing", "Tops", "Linen Shirt");

        assertEquals(Arrays.asList("Product", "Details", "Delivery"), tabs(product));
        waitForText(product, R.id.product_salepage_price, "$890");
        assertEquals("List price $1,280", text(product, R.id.product_salepage_suggest_price));
        assertEquals("1/3", text(product, R.id.product_info_images_pager_indicator));
        assertTrue(AppTestSupport.texts(product.findViewById(R.id.product_salepage_product_info_layout))
                .containsAll(Arrays.asList("Product no.", "1001", "Color", "Size")));
        assertEquals(Arrays.asList("Cotton Tee", "$390", "Knit Cardigan", "$1,290", "Rain Jacket", "$1,680"),
                waitForTexts(product.findViewById(R.id.product_info_hotsale_container), 6));
        assertEquals(View.VISIBLE, product.findViewById(R.id.product_salepage_add_shoppingcart_btn).getVisibility());
        assertEquals(View.VISIBLE, product.findViewById(R.id.product_salepage_buynow_btn).getVisibility());
        assertEquals(View.GONE, product.findViewById(R.id.product_salepage_allstatus_btn).getVisibility());
    }

    /** A tap on a picture shows the pictures full screen; a tap there closes them and the page keeps the one left on. */
    @Test
    public void aPictureTapShowsThePicturesFullScreenAndThePageReturnsOnTheOneLeft() {
        MainActivity main = AppTestSupport.startMain();
        final ProductTabActivity product = (ProductTabActivity) AppTestSupport.openSalePage(main, "Clothing", "Tops", "Linen Shirt");
        ViewPager images = (ViewPager) product.findViewById(R.id.product_salepage_images_pager);
        images.getChildAt(0).performClick();

        ShadowActivity.IntentForResult opened = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(LargePicturePagerActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(3, opened.intent.getStringArrayListExtra("com.torlanix.product.extra.imageUrls").size());
        LargePicturePagerActivity large = (LargePicturePagerActivity) AppTestSupport.start(opened.intent);
        ViewPager pictures = (ViewPager) large.findViewById(R.id.product_salepage_large_picture_pager);
        pictures.setCurrentItem(2);
        assertEquals("3/3", text(large, R.id.PageText));
        tap(((ZoomImageLayout) pictures.getChildAt(0)).getZoomImageView());

        assertTrue(large.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(large).getResultCode());
        shadowOf(product).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(large).getResultIntent());
        assertEquals(2, images.getCurrentItem());
        assertEquals("3/3", text(product, R.id.product_info_images_pager_indicator));
    }

    /** The Details tab shows the sale page's HTML description; the Delivery tab its payment and delivery types. */
    @Test
    public void detailsTabShowsTheDescriptionAndDeliveryTabThePaymentAndDeliveryTypes() {
        MainActivity main = AppTestSupport.startMain();
        final ProductTabActivity product = (ProductTabActivity) AppTestSupport.openSalePage(main, "Clothing", "Tops", "Linen Shirt");

        selectTab(product, 1);
        assertEquals("<p>100% linen. Machine wash cold.</p>", AppTestSupport.waitFor(new Callable<String>() {
            @Override
            public String call() {
                WebView web = webView(find(product, SalePageDescFragment.class).getView());
                return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
            }
        }));

        selectTab(product, 2);
        assertEquals(Arrays.asList("Payment", "Credit card", "Delivery", "Home delivery NT$80, free over NT$1000",
                "Convenience store pickup NT$60, free over NT$800"), waitForTexts(product.findViewById(R.id.product_layout), 5));
        assertEquals("Linen Shirt", text(product, R.id.product_deliverinfo_title));
        assertEquals("$890", text(product, R.id.product_deliverinfo_price));
    }

    /** The status request decides the bottom buttons: sold out shows a disabled "Sold out"; not yet on sale offers a reminder. */
    @Test
    public void soldOutAndNotYetOnSalePagesShowTheirStatusInsteadOfTheCartButtons() {
        MainActivity main = AppTestSupport.startMain();
        Activity skirt = AppTestSupport.openSalePage(main, "Clothing", "Bottoms", "Denim Skirt");
        TextView status = waitForStatus(skirt);
        assertEquals("Sold out", status.getText().toString());
        assertFalse(status.isEnabled());
        assertEquals(View.GONE, skirt.findViewById(R.id.product_salepage_add_shoppingcart_btn).getVisibility());

        Activity cookies = AppTestSupport.openSalePage(main, "Gifts", null, "Holiday Cookie Box");
        status = waitForStatus(cookies);
        assertEquals("Notify me", status.getText().toString());
        assertEquals(View.GONE, cookies.findViewById(R.id.product_salepage_buynow_btn).getVisibility());
        assertTrue(text(cookies, R.id.product_info_onsale_label).startsWith("On sale from "));
        status.performClick();
        AlertDialog reminder = (AlertDialog) AppTestSupport.dialogWith("This product is not on sale yet. Remind you when it starts?");
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent calendar = AppTestSupport.waitFor(nextStarted(cookies));
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Holiday Cookie Box", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) > System.currentTimeMillis());
    }

    /**
     * A best seller of the page opens its own page. Without a description its Details tab says so; with installment
     * plans its Delivery tab lists them, and a plan's banks open on a page of their own.
     */
    @Test
    public void aBestSellerWithoutDescriptionButWithInstallmentsShowsThemOnItsTabs() {
        MainActivity main = AppTestSupport.startMain();
        ProductTabActivity mug = (ProductTabActivity) AppTestSupport.openSalePage(main, "Home", "Kitchen", "Enamel Mug");
        ViewGroup bestSellers = (ViewGroup) mug.findViewById(R.id.product_info_hotsale_container);
        waitForTexts(bestSellers, 4);
        for (int i = 0; i < bestSellers.getChildCount(); i++) {
            if (AppTestSupport.texts(bestSellers.getChildAt(i)).contains("Cast Iron Pan")) {
                bestSellers.getChildAt(i).performClick();
            }
        }
        final ProductTabActivity pan = (ProductTabActivity) AppTestSupport.follow(mug);
        waitForText(pan, R.id.product_salepage_title, "Cast Iron Pan");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseFragment) find(pan, SalePageDescFragment.class)).requestList.isEmpty();
            }
        });
        assertFalse("No more details".equals(ShadowToast.getTextOfLatestToast()));
        selectTab(pan, 1);
        assertEquals("No more details", ShadowToast.getTextOfLatestToast());

        selectTab(pan, 2);
        assertEquals(Arrays.asList("Payment", "Credit card", "3 installments, 0% interest", "3 banks", "Delivery",
                "Home delivery NT$80, free over NT$1000", "Convenience store pickup NT$60, free over NT$800"),
                waitForTexts(pan.findViewById(R.id.product_layout), 7));
        ViewGroup payments = (ViewGroup) pan.findViewById(R.id.product_layout);
        for (int i = 0; i < payments.getChildCount(); i++) {
            if (AppTestSupport.texts(payments.getChildAt(i)).contains("3 installments, 0% interest")) {
                payments.getChildAt(i).findViewById(R.id.installment_item_btn).performClick();
            }
        }
        Activity banks = AppTestSupport.follow(pan);
        assertEquals(Arrays.asList("0% interest", "3 installments"), AppTestSupport.texts(AppTestSupport.content(banks).getView()));
        assertEquals(Arrays.asList("Cathay United Bank", "E.SUN Bank", "Taishin Bank"),
                AppTestSupport.rows((android.widget.ListView) banks.findViewById(R.id.installment_list_banks)));
    }

    // ---- helpers

    private static java.util.List<String> tabs(ProductTabActivity product) {
        java.util.List<String> titles = new java.util.ArrayList<String>();
        for (int i = 0; i < product.getSupportActionBar().getTabCount(); i++) {
            titles.add(product.getSupportActionBar().getTabAt(i).getText().toString());
        }
        return titles;
    }

    private static void selectTab(ProductTabActivity product, int index) {
        product.getSupportActionBar().selectTab(product.getSupportActionBar().getTabAt(index));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(final Activity activity, final int id, final String expected) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        });
    }

    private static java.util.List<String> waitForTexts(final View view, final int count) {
        return AppTestSupport.waitFor(new Callable<java.util.List<String>>() {
            @Override
            public java.util.List<String> call() {
                java.util.List<String> texts = AppTestSupport.texts(view);
                return texts.size() == count ? texts : null;
            }
        });
    }

    private static TextView waitForStatus(final Activity product) {
        return AppTestSupport.waitFor(new Callable<TextView>() {
            @Override
            public TextView call() {
                TextView status = (TextView) product.findViewById(R.id.product_salepage_allstatus_btn);
                return status.getVisibility() == View.VISIBLE ? status : null;
            }
        });
    }

    /** A finger's tap: down and up, then the time in which a second tap would have made it a double tap. */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(
                android.view.ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    private static Callable<Intent> nextStarted(final Activity activity) {
        return new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        };
    }

    private static Fragment find(ProductTabActivity product, Class<?> type) {
        for (Fragment fragment : product.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
