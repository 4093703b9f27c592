package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 42: the e-coupon prompt that the main screen shows (ECouponDialogController). */
@RunWith(RobolectricTestRunner.class)
public class ECouponPromptTest {

    static AlertDialog awaitPrompt() {
        return AppTestSupport.waitFor(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() ? dialog : null;
            }
        });
    }

    @Test
    public void mainScreenOffersTheGiftECouponAndClaimingAsksForLogin() {
        MainActivity main = AppTestSupport.startMain();
        AlertDialog prompt = awaitPrompt();
        // the server's gift e-coupon (202, NT$50)
        assertEquals("$50 e-coupon for members", shadowOf(prompt).getTitle().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final FragmentActivity login = (FragmentActivity) AppTestSupport.follow(main);
        Fragment shown = AppTestSupport.waitFor(new Callable<Fragment>() {
            @Override
            public Fragment call() {
                return login.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            }
        });
        assertEquals(LoginTabFragment.class, shown.getClass());
    }
}
