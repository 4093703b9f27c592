package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.ecoupon.ECouponInviteFriendActivity;
import com.torlanix.shop.s000813.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Gifting the gift e-coupon to Facebook friends (ECouponInviteFriendActivity). */
@RunWith(RobolectricTestRunner.class)
public class ECouponGiftSendTest {

    /** The gift e-coupon's banner button (centre, group 1) opens the invite screen; its friend list once loaded. */
    static ListView openInvite(MainActivity main, final ECouponInviteFriendActivity[] opened) {
        ExpandableListView list = ECouponCentreTest.awaitList(main);
        list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.ecoupon_common_pick_and_share).performClick();
        final ECouponInviteFriendActivity invite = (ECouponInviteFriendActivity) AppTestSupport.follow(main);
        opened[0] = invite;
        return AppTestSupport.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                ListView l = (ListView) invite.findViewById(R.id.listview);
                return l.getAdapter() != null && l.getAdapter().getCount() > 1 ? l : null;
            }
        });
    }

    @Test
    public void theGiftECouponIsSentToAFacebookFriend() {
        MainActivity main = AppTestSupport.startMain();
        ECouponGiftReceiveTest.facebookLogIn("fbtokenben");
        ExpandableListView list = ECouponCentreTest.openCentre(main);
        // logged out, the gift e-coupon's button asks for a login first
        list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.ecoupon_common_pick_and_share).performClick();
        android.widget.ExpandableListAdapter before = list.getExpandableListAdapter();
        Activity login = AppTestSupport.follow(main);
        AppTestSupport.logIn(login, "0987654321", "ben12345");
        AppTestSupport.backTo(main);
        ECouponCentreTest.awaitReload(main, before);

        // Ben's Facebook friends: Amy, not yet sent this e-coupon
        ECouponInviteFriendActivity[] opened = new ECouponInviteFriendActivity[1];
        ListView friends = openInvite(main, opened);
        final ECouponInviteFriendActivity invite = opened[0];
        assertEquals(java.util.Arrays.asList("Amy Chen"), AppTestSupport.texts(friends.getAdapter().getView(1, null, friends)));
        friends.performItemClick(friends.getAdapter().getView(1, null, friends), 1, 1);
        invite.findViewById(R.id.ecoupon_invite_btn).performClick();

        // Facebook's request dialog, addressed to Amy: Send
        Dialog request = AppTestSupport.waitFor(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof com.facebook.widget.WebDialog && d.isShowing() ? d : null;
            }
        });
        assertTrue(AppTestSupport.texts(request.getWindow().getDecorView()).contains("To: 100001"));
        findButton(request.getWindow().getDecorView(), "Send").performClick();
        // the server's answer to the gift (3006) puts up the page's progress while the finish follows
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invite.findViewById(R.id.ecoupon_invite_progressbar_container).getVisibility() == View.VISIBLE;
            }
        });
        if (invite.getIntent().getBooleanExtra(ECouponInviteFriendActivity.BUNDLE_EXTRA_SHOULD_SHOW_DIALOG, false)) {
            // Ben took the e-coupon on this screen, so Facebook's share screen came next; he comes back from it
            shadowOf(invite).callOnActivityResult(0xfacf, Activity.RESULT_CANCELED, null);
        }
        android.app.AlertDialog sent = ECouponGiftReceiveTest.awaitHelperDialog();
        assertEquals("Sent", ((android.widget.TextView) sent.findViewById(R.id.title)).getText().toString());
        sent.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(invite.isFinishing());

        // the server holds the gift: the invite screen now marks Amy as sent
        AppTestSupport.backTo(main);
        final ListView again = openInvite(main, opened);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.texts(again.getAdapter().getView(1, null, again)).equals(java.util.Arrays.asList("Amy Chen", "Sent"));
            }
        });
    }

    static View findButton(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findButton(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
