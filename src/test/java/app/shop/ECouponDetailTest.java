package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.shop.s000813.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** An e-coupon's detail page and taking it. */
@RunWith(RobolectricTestRunner.class)
public class ECouponDetailTest {

    /** The detail page's take button once the page (and, when logged in, the member's status) has loaded. */
    static Button awaitButton(final MainActivity main) {
        return AppTestSupport.waitFor(new Callable<Button>() {
            @Override
            public Button call() {
                View page = AppTestSupport.content(main).getView();
                Button button = page == null ? null : (Button) page.findViewById(R.id.ecoupon_detail_status_btn);
                return button != null && page.findViewById(R.id.ecoupon_detail_progressbar).getVisibility() != View.VISIBLE
                        && (button.isEnabled() || button.getVisibility() != View.VISIBLE) ? button : null;
            }
        });
    }

    /** The e-coupon message dialog (AlertDialogHelper's layout) once it shows the title. */
    static AlertDialog awaitMessage(final String title) {
        return AppTestSupport.waitFor(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                TextView shown = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.title);
                return shown != null && title.equals(shown.getText().toString()) ? dialog : null;
            }
        });
    }

    @Test
    public void takingAnECouponFromItsDetailPutsItUnderMyECoupons() {
        final MainActivity main = AppTestSupport.startMain();
        ExpandableListView list = ECouponCentreTest.openCentre(main);
        // the NT$100 e-coupon (201)'s banner opens its detail page
        list.performItemClick(list.getExpandableListAdapter().getGroupView(0, true, null, list), 0, 0);
        Button take = awaitButton(main);
        List<String> page = AppTestSupport.texts(AppTestSupport.content(main).getView());
        assertTrue(page.toString(), page.contains("$100") && page.contains("Orders over NT$500."));
        int leftBefore = left(page);

        // logged out, "Get e-coupon" asks for a login first; back from it the page loads Ben's status
        take.performClick();
        Intent loginIntent = shadowOf(main).peekNextStartedActivity();
        Activity login = AppTestSupport.follow(main);
        AppTestSupport.logIn(login, "0987654321", "ben12345");
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppTestSupport.backTo(main);

        awaitButton(main).performClick();
        AlertDialog got = awaitMessage("E-coupon received");
        // the server's own words
        assertEquals("You got NT$100 NT$100 off your next order",
                ((TextView) got.findViewById(R.id.message)).getText().toString());

        // OK goes to my e-coupons, where the new one shows with its days left
        got.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        final DialogFactory centre = AppTestSupport.waitFor(new Callable<DialogFactory>() {
            @Override
            public DialogFactory call() {
                return AppTestSupport.content(main) instanceof DialogFactory ? (DialogFactory) AppTestSupport.content(main) : null;
            }
        });
        ListView mine = AppTestSupport.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                ECouponFragment tab = ECouponCentreTest.tab(centre, ECouponFragment.class);
                ListView list = tab == null || tab.getView() == null ? null
                        : (ListView) tab.getView().findViewById(R.id.ecoupon_promotionlist_listview);
                return list != null && list.getAdapter() != null ? list : null;
            }
        });
        assertEquals(1, main.getSupportActionBar().getSelectedNavigationIndex());
        int found = -1;
        for (int i = 0; i < mine.getAdapter().getCount(); i++) {
            found = ((ECouponCouponDetail) mine.getAdapter().getItem(i)).ECouponId == 201 ? i : found;
        }
        List<String> row = AppTestSupport.texts(mine.getAdapter().getView(found, null, mine));
        assertTrue(row.toString(), row.contains("$100") && (row.contains("30 days left") || row.contains("29 days left")));

        // its detail page again: taken, and one fewer left to take
        mine.performItemClick(mine.getAdapter().getView(found, null, mine), found, found);
        List<String> again = AppTestSupport.waitFor(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> texts = AppTestSupport.texts(AppTestSupport.content(main).getView());
                return texts.contains("Already taken") ? texts : null;
            }
        });
        assertEquals(leftBefore - 1, left(again));
    }

    /** The number in the page's "N left". */
    static int left(List<String> texts) {
        for (String text : texts) {
            if (text.matches("\\d+ left")) {
                return Integer.parseInt(text.replace(" left", ""));
            }
        }
        throw new AssertionError("no count left in " + texts);
    }

    /** Opens a link on the main screen, as Android hands it over (onNewIntent of the single-top main screen). */
    static void openLink(MainActivity main, String url) {
        Intent link = new Intent(main, MainActivity.class).setData(android.net.Uri.parse(url));
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, link);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void anEndedECouponOffersNoTakeAndATakenOneCannotBeTakenAgain() {
        MainActivity main = AppTestSupport.startMain();
        // 204 ended 30 days ago
        openLink(main, "https://tw.shop.example/ecoupon/detail/204");
        Button take = awaitButton(main);
        assertEquals(View.GONE, take.getVisibility());

        // Amy holds 201 already: once she has logged in, the page says so and the button is off
        openLink(main, "https://tw.shop.example/ecoupon/detail/201");
        awaitButton(main).performClick();
        Intent loginIntent = shadowOf(main).peekNextStartedActivity();
        Activity login = AppTestSupport.follow(main);
        AppTestSupport.logIn(login, "0912345678", "amy12345");
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        final Button again = ((Button) AppTestSupport.content(main).getView().findViewById(R.id.ecoupon_detail_status_btn));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Already taken".equals(again.getText().toString());
            }
        });
        assertTrue(!again.isEnabled());
    }
}
