package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

/**
 * Choosing a SKU and adding to the cart, the cart, its quantities, delivery and checkout types, the
 * reach-quantity promotion, e-coupons and checkout. Each test registers a member of its own, so its cart starts empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    /** Options and quantity on the SKU page, then "Confirm" adds them; the sidebar's cart badge counts them. */
    @Test
    public void chooseSkuAndQuantityThenAddToCart() {
        final MainActivity main = newMember("0911250019");
        Activity product = AppTestSupport.openSalePage(main, "Clothing", "Tops", "Linen Shirt");
        Activity sku = skuPage(product, R.id.product_salepage_add_shoppingcart_btn);
        assertEquals("com.torlanix.product.ADD_TO_CART", sku.getIntent().getAction());

        option(sku, "White").performClick();
        option(sku, "M").performClick();
        sku.findViewById(R.id.addcart_btn_qty_plus).performClick();
        assertEquals("2", text(sku, R.id.addcart_qty));
        assertEquals("$1,780", text(sku, R.id.addcart_total_price));
        sku.findViewById(R.id.salepage_sku_confirm_btn).performClick();

        waitForToast("Added to cart");
        assertTrue(sku.isFinishing());
        assertEquals("Shopping cart 2", waitForCartEntry(main, "Shopping cart 2"));
        AppTestSupport.tapSidebar(main, "Home");
        assertEquals("2", AppTestSupport.waitFor(new Callable<String>() {
            @Override
            public String call() {
                TextView badge = (TextView) main.findViewById(R.id.bubble_text);
                return badge == null ? null : badge.getText().toString();
            }
        }));
        main.findViewById(R.id.button).performClick();
        ShoppingCartFragment cart = loaded(AppTestSupport.follow(main));
        assertEquals(Arrays.asList("Linen Shirt White / M $890 Promotion 數量: 2 Remove Save to favorites"), lines(cart));
        assertEquals("Total $1,530", total(cart));
    }


    /**
     * The SKU page refuses "Confirm" with no option chosen or more than in stock, and disables a sold-out option; the
     * server refuses what would go over the stock with what is in the cart already; in the cart + stops at the stock.
     */
    @Test
    public void aMissingOptionOrMoreThanInStockIsRefused() {
        MainActivity main = newMember("0911250119");
        Activity product = AppTestSupport.openSalePage(main, "Clothing", "Tops", "Linen Shirt");
        Activity sku = skuPage(product, R.id.product_salepage_add_shoppingcart_btn);
        sku.findViewById(R.id.salepage_sku_confirm_btn).performClick();
        assertEquals("Please choose the options and quantity", ShadowToast.getTextOfLatestToast());

        option(sku, "Navy").performClick();
        assertFalse(option(sku, "S").isEnabled());
        option(sku, "M").performClick();
        for (int i = 0; i < 3; i++) {
            sku.findViewById(R.id.addcart_btn_qty_plus).performClick();
        }
        assertEquals("3", text(sku, R.id.addcart_qty));
        assertFalse(sku.findViewById(R.id.addcart_btn_qty_plus).isEnabled());
        ((TextView) sku.findViewById(R.id.addcart_qty)).setText("4");
        ShadowToast.reset();
        sku.findViewById(R.id.salepage_sku_confirm_btn).performClick();
        assertEquals("Please choose the options and quantity", ShadowToast.getTextOfLatestToast());
        assertFalse(sku.isFinishing());
        ((TextView) sku.findViewById(R.id.addcart_qty)).setText("3");
        sku.findViewById(R.id.salepage_sku_confirm_btn).performClick();
        waitForToast("Added to cart");

        sku = skuPage(product, R.id.product_salepage_add_shoppingcart_btn);
        option(sku, "Navy").performClick();
        option(sku, "M").performClick();
        sku.findViewById(R.id.salepage_sku_confirm_btn).performClick();
        waitForToast("Only 3 of Linen Shirt can be ordered");

        ShoppingCartFragment cart = openCart(main);
        assertEquals(Arrays.asList("Linen Shirt Navy / M $890 Promotion 數量: 3 Remove Save to favorites"), lines(cart));
        View line = line(cart, "Linen Shirt");
        line.findViewById(R.id.qty_btn).performClick();
        assertFalse(line.findViewById(R.id.plus_btn).isEnabled());
        assertTrue(line.findViewById(R.id.minus_btn).isEnabled());
    }

    /** "Buy now" on a product without options adds it and opens the cart with its line, summary and total; a tap on the line shows its pictures. */
    @Test
    public void buyNowOpensTheCartWithItsLineAndTotal() {
        MainActivity main = newMember("0911250020");
        Activity product = AppTestSupport.openSalePage(main, "Gifts", null, "Gift Card NT$500");
        product.findViewById(R.id.product_salepage_buynow_btn).performClick();
        Activity holder = AppTestSupport.follow(product);
        ShoppingCartFragment cart = loaded(holder);

        assertEquals(Arrays.asList("Gift Card NT$500 $500 Promotion 數量: 1 Remove Save to favorites"), lines(cart));
        assertEquals(Arrays.asList("Subtotal", "500", "E-coupon discount", "0"), summary(cart).subList(0, 4));
        assertEquals(Arrays.asList("Shipping", "80", "Total (1 items)", "580"), summary(cart).subList(6, 10));
        assertEquals("Total $580", total(cart));

        ListView list = cart.getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        Activity pictures = AppTestSupport.follow(holder);
        assertEquals(Arrays.asList("1/1", "Gift Card NT$500", "List price $500", "$500"),
                AppTestSupport.texts(pictures.findViewById(android.R.id.content)));
    }

    /** The + button raises a line's quantity, "Remove" (confirmed) takes a line out, "Save to favorites" moves one; the total follows each. */
    @Test
    public void changeQuantityRemoveAndMoveToFavouritesAndTheTotalFollows() {
        MainActivity main = newMember("0911250021");
        addWithoutOptions(main, "Gifts", null, "Gift Card NT$500");
        addWithoutOptions(main, "Home", "Bedding", "Feather Pillow");
        ShoppingCartFragment cart = openCart(main);
        assertEquals(2, lines(cart).size());
        assertEquals("Total $1,380", total(cart));

        View giftCard = line(cart, "Gift Card NT$500");
        giftCard.findViewById(R.id.qty_btn).performClick();
        giftCard.findViewById(R.id.plus_btn).performClick();
        waitForTotal(cart, "Total $1,880");
        assertTrue(lines(cart).get(0).contains("數量: 2"));

        line(cart, "Feather Pillow").findViewById(R.id.remove_btn).performClick();
        AlertDialog confirm = (AlertDialog) AppTestSupport.dialogWith("Remove this item from the cart?");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTotal(cart, "Total $980");
        assertEquals(1, lines(cart).size());

        line(cart, "Gift Card NT$500").findViewById(R.id.fav_btn).performClick();
        waitForToast("Moved to favorites");
        waitForTotal(cart, "Total $0");
        assertEquals(0, lines(cart).size());
        AppTestSupport.waitFor(() -> AppTestSupport.sidebarEntries(main).contains("Favorites 1"));
    }

    /** The chosen delivery type recalculates the shipping fee; the chosen checkout type stays chosen. */
    @Test
    public void deliveryAndCheckoutTypeRecalculateTheCart() {
        MainActivity main = newMember("0911250022");
        addWithoutOptions(main, "Home", "Bedding", "Feather Pillow");
        ShoppingCartFragment cart = openCart(main);
        assertEquals("Total $1,060", total(cart));

        find(footer(cart), "Convenience store pickup").performClick();
        waitForTotal(cart, "Total $980");
        assertTrue(summary(cart).contains("Free shipping"));

        find(footer(cart), "ATM transfer").performClick();
        cart = loaded(main);
        assertTrue(((android.widget.RadioButton) find(footer(cart), "ATM transfer")).isChecked());
        assertTrue(((android.widget.RadioButton) find(footer(cart), "Convenience store pickup")).isChecked());
        assertEquals("Total $980", total(cart));
    }

    /** A reach-quantity promotion gets a row of its own; its items are picked on their own screen and the cart follows. */
    @Test
    public void reachQuantityPromotionItemsArePickedOnTheirOwnScreen() {
        MainActivity main = newMember("0911250023");
        addWithoutOptions(main, "Home", "Kitchen", "Enamel Mug");
        ShoppingCartFragment cart = openCart(main);
        assertEquals(0, lines(cart).size());
        ListView list = cart.getListView();
        View promotion = list.getAdapter().getView(0, null, list);
        assertTrue(AppTestSupport.texts(promotion).contains("Any 3 kitchen items for NT$799"));
        assertTrue(AppTestSupport.texts(promotion).contains("Not qualified"));

        promotion.findViewById(R.id.promotion_modify_btn).performClick();
        Activity picking = AppTestSupport.follow(main);
        ListView items = (ListView) picking.findViewById(R.id.shoppingcart_select_coupon_listview);
        assertEquals(Arrays.asList("Enamel Mug $350 Promotion 數量: 1 Remove Save to favorites"), AppTestSupport.rows(items));
        View mug = items.getAdapter().getView(0, null, items);
        mug.findViewById(R.id.qty_btn).performClick();
        mug.findViewById(R.id.plus_btn).performClick();
        AppTestSupport.waitFor(bannerShows(picking, "2 items, total after discount: $700"));
        mug = items.getAdapter().getView(0, null, items);
        mug.findViewById(R.id.plus_btn).performClick();
        AppTestSupport.waitFor(bannerShows(picking, "3 items, total after discount: $799"));

        picking.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(picking.isFinishing());
        waitForTotal(cart, "Total $779");
        assertTrue(AppTestSupport.texts(list.getAdapter().getView(0, null, list)).contains("Qualified"));
    }

    /** With no e-coupon yet, the cart's e-coupon row asks for a code; a wrong one is refused, a right one is taken, chosen and taken off the total. */
    @Test
    public void anECouponKeyedInIsChosenAndTakenOffTheTotal() {
        final MainActivity main = newMember("0911250024");
        addWithoutOptions(main, "Home", "Bedding", "Feather Pillow");
        ShoppingCartFragment cart = openCart(main);
        find(footer(cart), "Choose an e-coupon").performClick();
        keyIn("SUMMER100");
        waitForToast("This code is not valid");

        main.findViewById(R.id.ecoupon_keyin).performClick();
        keyIn("SUMMER200");
        waitForToast("You got NT$200 Summer code NT$200");
        final ListView coupons = AppTestSupport.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                ListView list = ((ECouponUseFragment) AppTestSupport.content(main)).getListView();
                return list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null;
            }
        });
        assertTrue(AppTestSupport.rows(coupons).get(0).contains("$200"));
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, coupons.getAdapter().getItemId(0));

        cart = loaded(main);
        waitForTotal(cart, "Total $860");
        assertTrue(summary(cart).containsAll(Arrays.asList("E-coupon discount", "200")));
        assertTrue(AppTestSupport.texts(footer(cart)).contains("E-coupon: -$200"));
    }

    /** "Check out" loads the payment page the server gives for the cart; the cart is empty afterwards. */
    @Test
    public void checkOutLoadsThePaymentPageTheServerGives() {
        MainActivity main = newMember("0911250025");
        addWithoutOptions(main, "Gifts", null, "Gift Card NT$500");
        ShoppingCartFragment cart = openCart(main);
        cart.getView().findViewById(R.id.next_step_btn).performClick();

        final Fragment payment = AppTestSupport.waitFor(paymentPage(main));
        String url = shadowOf(webView(payment.getView())).getLastLoadedUrl();
        assertTrue(url, url.matches("https://tw\\.shop\\.example/Pay/Process/TG\\d+\\?amount=580"));

        cart = openCart(main);
        assertEquals(0, lines(cart).size());
        assertEquals("Shopping cart", cartEntry(main));
    }

    /** Once the payment page has reached /Pay/Finish, back does not leave it silently: a thank-you dialog offers the way home. */
    @Test
    public void backOnTheFinishedPaymentPageOffersTheWayHome() {
        MainActivity main = newMember("0911250225");
        Activity product = AppTestSupport.openSalePage(main, "Home", "Bedding", "Feather Pillow");
        product.findViewById(R.id.product_salepage_buynow_btn).performClick();
        Activity holder = AppTestSupport.follow(product);
        loaded(holder).getView().findViewById(R.id.next_step_btn).performClick();
        Fragment payment = AppTestSupport.waitFor(paymentPage(holder));

        String process = shadowOf(webView(payment.getView())).getLastLoadedUrl();
        webView(payment.getView()).loadUrl(process.replace("/Pay/Process/", "/Pay/Finish/"));
        holder.onBackPressed();
        AlertDialog thanks = (AlertDialog) AppTestSupport.dialogWith("感謝您的訂購！");
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent home = AppTestSupport.waitFor(nextStarted(holder));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** A cart with nothing to buy is not checked out: a dialog says so. */
    @Test
    public void checkingOutACartWithNothingToBuyIsRefused() {
        MainActivity main = newMember("0911250125");
        ShoppingCartFragment cart = openCart(main);
        cart.getView().findViewById(R.id.next_step_btn).performClick();
        AppTestSupport.dialogWith("All items in your cart are sold out.");
        assertFalse(AppTestSupport.content(main) instanceof PaymentFinishFragment);
    }

    // ---- helpers

    /** A member of the test's own: registered on the login screen's second tab, then logged in from the sidebar. */
    static MainActivity newMember(String phone) {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Log in");
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(1));
        ((TextView) main.findViewById(R.id.user_register_id_field)).setText(phone);
        ((TextView) main.findViewById(R.id.user_register_pwd_field)).setText("cart1234");
        ((TextView) main.findViewById(R.id.user_register_pwd_confirm_field)).setText("cart1234");
        main.findViewById(R.id.user_register_send_btn).performClick();
        ((AlertDialog) AppTestSupport.dialogWith("Welcome! You can now log in with " + phone))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.logInFromSidebar(main, phone, "cart1234");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens that registering and logging in started are behind us
        }
        return main;
    }

    /** The SKU page's button for an option value. */
    private static View option(Activity sku, String value) {
        return find(sku.findViewById(R.id.addcart_skuproperty_layout), value);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(final String text) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The sidebar's cart entry, with its badge. */
    private static String cartEntry(MainActivity main) {
        for (String entry : AppTestSupport.sidebarEntries(main)) {
            if (entry.startsWith("Shopping cart")) {
                return entry;
            }
        }
        return null;
    }

    private static String waitForCartEntry(final MainActivity main, final String expected) {
        return AppTestSupport.waitFor(new Callable<String>() {
            @Override
            public String call() {
                return expected.equals(cartEntry(main)) ? expected : null;
            }
        });
    }

    /** The sidebar's cart entry opens the cart; returns it once loaded. */
    private static ShoppingCartFragment openCart(final MainActivity main) {
        AppTestSupport.tapSidebar(main, cartEntry(main));
        return loaded(main);
    }

    private static ShoppingCartFragment loaded(final Activity activity) {
        return AppTestSupport.waitFor(new Callable<ShoppingCartFragment>() {
            @Override
            public ShoppingCartFragment call() {
                Fragment shown = AppTestSupport.content(activity);
                return shown instanceof ShoppingCartFragment && ((ShoppingCartFragment) shown).pendingRequests.isEmpty()
                        && shown.getView().findViewById(R.id.progressbar).getVisibility() != View.VISIBLE
                        ? (ShoppingCartFragment) shown : null;
            }
        });
    }

    /** The cart's item rows. */
    private static List<String> lines(ShoppingCartFragment cart) {
        List<String> lines = new ArrayList<String>();
        for (String row : AppTestSupport.rows(cart.getListView())) {
            if (row.contains("數量")) {
                lines.add(row);
            }
        }
        return lines;
    }

    /** The summary under the cart's list (subtotal, discounts, shipping, total). */
    private static List<String> summary(ShoppingCartFragment cart) {
        ListView list = cart.getListView();
        return AppTestSupport.texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
    }

    /** The total on the bar at the foot of the cart. */
    private static String total(ShoppingCartFragment cart) {
        return ((TextView) cart.getView().findViewById(R.id.summary_bar).findViewById(R.id.total_payment)).getText().toString();
    }

    /** The product's add or buy-now button opens the SKU page; returned once it knows the stock (the second option row waits for the first). */
    private static Activity skuPage(Activity product, int button) {
        product.findViewById(button).performClick();
        final Activity sku = AppTestSupport.follow(product);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !option(sku, "M").isEnabled();
            }
        });
        return sku;
    }

    /** "Add to cart" on a product without options adds it at once. */
    private static void addWithoutOptions(MainActivity main, String category, String subCategory, String title) {
        Activity product = AppTestSupport.openSalePage(main, category, subCategory, title);
        ShadowToast.reset();
        product.findViewById(R.id.product_salepage_add_shoppingcart_btn).performClick();
        waitForToast("Added to cart");
    }

    /** The cart's line (row view) for a product. */
    private static View line(ShoppingCartFragment cart, String title) {
        ListView list = cart.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppTestSupport.texts(row).contains(title)) {
                return row;
            }
        }
        return null;
    }

    /** The cart's footer: delivery types, checkout types, e-coupon row. */
    private static View footer(ShoppingCartFragment cart) {
        ListView list = cart.getListView();
        return list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
    }

    private static void waitForTotal(final ShoppingCartFragment cart, final String expected) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(total(cart));
            }
        });
    }

    private static Callable<Boolean> bannerShows(final Activity picking, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) picking.findViewById(R.id.select_coupon_fixbannertitle)).getText().toString());
            }
        };
    }

    /** Types the code into the e-coupon key-in dialog and taps OK. */
    private static void keyIn(String code) {
        AlertDialog dialog = (AlertDialog) AppTestSupport.dialogWith("Enter code");
        ((TextView) editText(dialog.getWindow().getDecorView())).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View editText(View view) {
        if (view instanceof android.widget.EditText) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Callable<Intent> nextStarted(final Activity activity) {
        return new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        };
    }

    private static Callable<Fragment> paymentPage(final Activity main) {
        return new Callable<Fragment>() {
            @Override
            public Fragment call() {
                Fragment shown = AppTestSupport.content(main);
                return shown instanceof PaymentFinishFragment && webView(shown.getView()) != null
                        && shadowOf(webView(shown.getView())).getLastLoadedUrl() != null ? shown : null;
            }
        };
    }

    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
