package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.torlanix.product.ProductTabActivity;

/** From the launcher through device registration to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** The first start registers the device (700); the next start is known to the server by its GUID (704). */
    @Test
    public void startRegistersTheDeviceAndOpensTheMainScreen() {
        MainActivity main = AppTestSupport.startMain();
        String guid = main.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.guid", null);
        assertTrue(guid != null && guid.length() > 0);

        // the server refuses 704 for a GUID it does not hold: reaching the main screen again means it holds this one
        Activity again = AppTestSupport.follow(AppTestSupport.launch());
        assertTrue(again instanceof MainActivity);
    }

    /** A link's data and ad-tracking id ride through the start; the main screen opens the linked page. */
    @Test
    public void deepLinkOpensItsPageAndKeepsTheAdTrackingId() {
        Intent launcher = AppTestSupport.launcherIntent();
        launcher.setData(Uri.parse("https://tw.shop.example/SalePage/Index/1002"));
        launcher.putExtra("AdTrackingHelper.tracefr", "fb-summer-ad");
        final MainActivity main = (MainActivity) AppTestSupport.follow(AppTestSupport.start(launcher));

        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductTabActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1002, product.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        assertEquals("fb-summer-ad", PreferenceManager.getDefaultSharedPreferences(main)
                .getString("AdTrackingHelper.adtrackid", null));
    }

    /** A link through Branch: the link params that its SDK keeps (bnc_session_params) lead the next start to the link. */
    @Test
    public void branchSessionParamsOpenTheirLink() {
        AppTestSupport.startMain();
        RuntimeEnvironment.getApplication().getSharedPreferences("branch_referral_shared_pref", Context.MODE_PRIVATE).edit()
                .putString("bnc_session_params", "{\"original_url\":\"https://tw.shop.example/SalePage/Index/1003\"}").commit();
        MainActivity main = (MainActivity) AppTestSupport.follow(AppTestSupport.launch());

        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(1003, product.getIntExtra("com.torlanix.product.extra.salePageId", 0));
    }

    /** The server refuses a device that reports no id: the welcome page shows the server's message and goes nowhere. */
    @Test
    public void refusedRegistrationShowsTheServersMessage() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = AppTestSupport.launcherIntent();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        final Activity welcome = AppTestSupport.start(launcher);

        AlertDialog dialog = AppTestSupport.waitFor(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        });
        assertEquals("Missing or invalid parameter: UDID", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }

    /** A start on a device that the server no longer holds: the refused token update (704) shows the server's message. */
    @Test
    public void refusedTokenUpdateShowsTheServersMessage() {
        AppTestSupport.startMain().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putString("com.torlanix.app.guid", "a-guid-the-server-dropped")
                .putString("com.torlanix.cookie.uauth", "a-token-the-server-dropped").commit();
        final Activity welcome = AppTestSupport.launch();

        // the main screen's dialogs of the first start are still up: the welcome page's is the one with the server's message
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    if (shown instanceof AlertDialog && shown.isShowing()
                            && "This device is not registered".equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
