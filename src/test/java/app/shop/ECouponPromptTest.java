package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.ecoupon.ECouponInviteFriendActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The e-coupon prompt that the main screen shows (ECouponDialogController). */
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
    public void mainScreenOffersTheGiftECouponAndClaimingItOpensTheInviteAfterLogin() {
        final MainActivity main = AppTestSupport.startMain();
        AlertDialog prompt = awaitPrompt();
        // the server's gift e-coupon (202, NT$50)
        assertEquals("$50 e-coupon for members", shadowOf(prompt).getTitle().toString());

        // claiming it logged out asks for a login; after it the invite screen opens for that e-coupon
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = AppTestSupport.follow(main);
        AppTestSupport.logIn(login, "0912345678", "amy12345");
        Intent invite = AppTestSupport.waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(main).getNextStartedActivity();
            }
        });
        assertEquals(ECouponInviteFriendActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(202, ((ECouponDetail) invite.getParcelableExtra(ECouponInviteFriendActivity.BUNDLE_EXTRA_DATA)).Id);
        assertTrue(invite.getBooleanExtra(ECouponInviteFriendActivity.BUNDLE_EXTRA_SHOULD_SHOW_DIALOG, false));

        // that screen takes the e-coupon for her; Amy holds it already, and the server's refusal is what she reads
        ECouponGiftReceiveTest.facebookLogIn("fbtokenamy");
        AppTestSupport.start(invite);
        AlertDialog refusal = ECouponGiftReceiveTest.awaitHelperDialog();
        assertEquals("You already have this e-coupon",
                ((android.widget.TextView) refusal.findViewById(com.torlanix.shop.s000813.R.id.title)).getText().toString());
    }

    @Test
    public void aPromptOnceDismissedDoesNotComeBack() {
        AppTestSupport.startMain();
        AlertDialog prompt = awaitPrompt();
        prompt.cancel();

        // the next start asks the server again (3000, 3009, 3003) but finds nothing new to show
        MainActivity again = AppTestSupport.startMain();
        final Object controller = ReflectionHelpers.getField(again, "eCouponDialogController");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<?> pending = ReflectionHelpers.getField(controller, "pendingRequests");
                return pending.isEmpty();
            }
        });
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void doNotShowAgainKeepsThePromptAwayAtTheNextStart() {
        final MainActivity main = AppTestSupport.startMain();
        // Amy's gift waits for Cara (Facebook 100003); once Cara has signed in with Facebook, the next start tells her
        ECouponGiftReceiveTest.facebookLogIn("fbtokencara");
        AppTestSupport.waitFor(() -> main.getSharedPreferences("FacebookPersonalData", 0).contains("id"));
        AppTestSupport.startMain();
        final String newECoupon = main.getString(com.torlanix.shop.s000813.R.string.ecoupon_you_have_new_ecoupon_dialog);
        AlertDialog prompt = AppTestSupport.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && newECoupon.equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
        });
        shadowOf(prompt).clickOnItem(2); // "Do not show again"

        // the start after that does not ask the server for the prompt at all, and shows none
        MainActivity third = AppTestSupport.startMain();
        List<?> pending = ReflectionHelpers.getField(ReflectionHelpers.getField(third, "eCouponDialogController"), "pendingRequests");
        assertTrue(pending.isEmpty());
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }
}
