package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The shop's web pages (orders, invoices, address book, about, customer service) and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** "Orders" asks a visitor to log in, then shows the member's order list page, with the member's cookie. */
    @Test
    public void ordersAfterLogin() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Orders");
        assertTrue(AppTestSupport.content(main) instanceof LoginTabFragment);
        AppTestSupport.logInOnTab(main, "0912345678", "amy12345");

        Fragment page = AppTestSupport.content(main);
        assertTrue(page instanceof OrderFragment);
        assertEquals(AppUrls.orderListUrl, loadedUrl(page));
        assertEquals("Orders", title(main));
        String auth = SessionManager.getInstance(main).cookieStore.getAuthCookie();
        assertTrue(CookieManager.getInstance().getCookie(AppUrls.orderListUrl).contains("AUTH=" + auth));
    }

    /** An order-detail push opened by a visitor asks for the login first, then shows that order's page. */
    @Test
    public void orderDetailPushAsksForLogin() {
        AppTestSupport.startMain();
        FragmentActivity screen = (FragmentActivity) AppTestSupport.openNotification(
                AppTestSupport.receivePush("Your order has shipped", "tod", "T20150301,813,2"));
        assertTrue(AppTestSupport.content(screen) instanceof LoginTabFragment);
        AppTestSupport.logInOnTab(screen, "0912345678", "amy12345");

        Fragment page = AppTestSupport.content(screen);
        assertTrue(page instanceof TradeDetailFragment);
        assertEquals(String.format(AppUrls.orderDetailUrl, "T20150301", "813", "2"), loadedUrl(page));
    }

    /** The member zone's Invoices and Address book rows open those web pages. */
    @Test
    public void invoicesAndAddressBook() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.logInFromSidebar(main, "0912345678", "amy12345");
        AppTestSupport.tapSidebar(main, "Hello");
        final View zone = AppTestSupport.content(main).getView();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return zone.findViewById(R.id.memberzone_progressbar).getVisibility() == View.GONE;
            }
        });

        zone.findViewById(R.id.memberzone_invoicebook).performClick();
        FragmentActivity invoices = (FragmentActivity) AppTestSupport.follow(main);
        assertTrue(AppTestSupport.content(invoices) instanceof InvoiceBookFragment);
        assertEquals(AppUrls.invoiceListUrl, loadedUrl(AppTestSupport.content(invoices)));
        zone.findViewById(R.id.memberzone_locationbook).performClick();
        FragmentActivity addresses = (FragmentActivity) AppTestSupport.follow(main);
        assertTrue(AppTestSupport.content(addresses) instanceof LocationBookFragment);
        assertEquals(AppUrls.locationBooksUrl, loadedUrl(AppTestSupport.content(addresses)));
    }

    /** "About the shop" is open to visitors; "Customer service" asks for the login, then shows the Q&A page. */
    @Test
    public void aboutAndCustomerService() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "About the shop");
        assertTrue(AppTestSupport.content(main) instanceof AboutShopFragment);
        assertEquals(AppUrls.shopIntroUrlType1, loadedUrl(AppTestSupport.content(main)));
        assertEquals("About the shop", title(main));

        AppTestSupport.tapSidebar(main, "Customer service");
        AppTestSupport.logInOnTab(main, "0912345678", "amy12345");
        assertTrue(AppTestSupport.content(main) instanceof QuestionActivity);
        assertEquals(AppUrls.customerServiceUrl, loadedUrl(AppTestSupport.content(main)));
    }

    /**
     * Links tapped in a shop page: phone, mail and LINE links go to those apps, a product link opens the
     * product screen, an error redirect shows its message, and asking the shop a question needs the login.
     */
    @Test
    public void browserLinks() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "About the shop");
        WebView web = AppTestSupport.content(main).getView().findViewById(R.id.webview_wv);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0227001234"));
        assertEquals(Intent.ACTION_DIAL, next(main).getAction());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:service@shop.example"));
        assertEquals("mailto:service@shop.example", next(main).getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://line.naver.jp/ti/p/@demoshop"));
        assertEquals("http://line.naver.jp/ti/p/@demoshop", next(main).getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://tw.shop.example/SalePage/Index/1003"));
        Intent product = next(main);
        assertEquals(com.torlanix.product.ProductTabActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1003, product.getIntExtra("com.torlanix.product.extra.salePageId", 0));

        assertTrue(client.shouldOverrideUrlLoading(web, "https://mall.example/Question/Fail?errMsg=Please%20try%20again%20later"));
        AppTestSupport.dialogWith("Please try again later");
        assertTrue(client.shouldOverrideUrlLoading(web, "https://tw.shop.example/Question/QuestionInsert?shopId=813"));
        Intent login = next(main);
        assertEquals(LoginTabFragment.class.getName(), login.getStringExtra("com.torlanix.extra.targetName"));
    }

    /** The action bar's title (a custom title view). */
    private static String title(MainActivity main) {
        return ((android.widget.TextView) main.getSupportActionBar().getCustomView()).getText().toString();
    }

    private static String loadedUrl(Fragment page) {
        return Shadows.shadowOf(page.getView().<WebView>findViewById(R.id.webview_wv)).getLastLoadedUrl();
    }

    private static Intent next(final Activity activity) {
        return AppTestSupport.waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return Shadows.shadowOf(activity).getNextStartedActivity();
            }
        });
    }
}
