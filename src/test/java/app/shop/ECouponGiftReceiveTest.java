package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Session;
import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** E-coupons that Facebook friends gifted, received from the centre's header. */
@RunWith(RobolectricTestRunner.class)
public class ECouponGiftReceiveTest {

    /** The member finishes Facebook's log in (the stand-in's way: the app's session opens with the user's token). */
    static void facebookLogIn(String token) {
        Session.getActiveSession().open(AccessToken.createFromExistingAccessToken(token, null, null, null,
                Arrays.asList("public_profile", "user_friends")), null);
    }

    /** The AlertDialogHelper dialog that shows now. */
    static AlertDialog awaitHelperDialog() {
        return AppTestSupport.waitFor(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.message) != null ? dialog : null;
            }
        });
    }

    @Test
    public void aFriendsGiftIsListedAndReceived() {
        final MainActivity main = AppTestSupport.startMain();
        facebookLogIn("fbtokenben");
        ExpandableListView list = ECouponCentreTest.openCentre(main);
        // Amy (100001) sent Ben (100002) the NT$50 gift e-coupon; the header says so and leads to it after a login
        final View header = ((View) list.getParent()).findViewById(R.id.ecoupon_promotionlist_headview);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.texts(header).equals(Arrays.asList("Friends sent you e-coupons"));
            }
        });
        header.performClick();
        Activity login = AppTestSupport.follow(main);
        AppTestSupport.logIn(login, "0987654321", "ben12345");
        AppTestSupport.backTo(main);
        header.performClick();

        final ECouponGetFragment gifts = (ECouponGetFragment) AppTestSupport.content(main);
        ExpandableListView giftList = AppTestSupport.waitFor(new Callable<ExpandableListView>() {
            @Override
            public ExpandableListView call() {
                ExpandableListView l = (ExpandableListView) gifts.getView().findViewById(R.id.listview);
                return l.getExpandableListAdapter() != null ? l : null;
            }
        });
        List<String> gift = AppTestSupport.texts(giftList.getExpandableListAdapter().getChildView(0, 0, true, null, giftList));
        // still to be had, so it comes picked
        assertTrue(gift.toString(), gift.contains("From Amy Chen") && gift.contains("$50") && !gift.contains("All taken"));

        gifts.getView().findViewById(R.id.ecoupon_getecoupon_btn).performClick();
        AlertDialog done = awaitHelperDialog();
        assertEquals("1 e-coupons received", ((TextView) done.findViewById(R.id.title)).getText().toString());
        assertEquals("All e-coupons were received.", ((TextView) done.findViewById(R.id.message)).getText().toString());

        // OK goes back to the centre, which no longer finds gifts waiting for Ben on the server
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        final View newHeader = ((View) AppTestSupport.waitFor(new Callable<ExpandableListView>() {
            @Override
            public ExpandableListView call() {
                return AppTestSupport.content(main) instanceof DialogFactory ? ECouponCentreTest.awaitList(main) : null;
            }
        }).getParent()).findViewById(R.id.ecoupon_promotionlist_headview);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newHeader.getVisibility() == View.GONE;
            }
        });
    }
}
