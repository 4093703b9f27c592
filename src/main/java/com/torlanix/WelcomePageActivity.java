/*
 * Drives app startup from a welcome screen. On each resume the activity registers with EventBus,
 * enables cookies for both java.net and WebView, and starts GCM registration with argument 1 when
 * the device is already known, otherwise 0. The resulting token event fires request 700 (UDID,
 * shop id, token) or 704 (stored guid, token). onRequestFinished saves what the server returns and
 * calls continueStartup, which records an ad-tracking id and either opens a Branch session or
 * posts ContinueRunnable. A non-API0001 return code shows a dialog whose OK button uses
 * ExitDialogListener.
 */
package com.torlanix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.shop.s000813.R;

import java.net.CookieHandler;
import java.net.CookieManager;

import app.shop.ReturnCodeEnum;
import app.shop.AuthManager;
import app.shop.BranchInitCallback;
import app.shop.BranchPreferences;
import app.shop.BranchSession;
import app.shop.ContinueRunnable;
import app.shop.DeviceInfoProvider;
import app.shop.ExitDialogListener;
import app.shop.EventBus;
import app.shop.GcmRegistrar;
import app.shop.NotificationIntentBuilder;
import app.shop.PreferenceHelper;
import app.shop.RequestActivity;
import app.shop.UiUtils;
import app.shop.UrlRouter;

public class WelcomePageActivity extends RequestActivity {

    private DeviceInfoProvider udidHelper;
    private SharedPreferences prefs;
    private BranchSession branch;
    /**
     * Created with the activity on the main thread, so posted runnables also run on the main
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * Posted by continueStartup and handleDeepLink, and removed in onDestroy so it cannot run
     * after the activity is destroyed.
     */
    private ContinueRunnable continueRunnable = new ContinueRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final EventBus ebus = EventBus.getDefault();
        // Paired with unregister in onPause, so the onEventMainThread handlers receive events only
        // while the activity is resumed.
        ebus.register(this, ebus.defaultMethodName, false, 0);

        // The layout, preferences, UDID helper and cookie setup are rebuilt on every resume, not
        // only on first creation.
        setContentView(R.layout.welcome_page);

        prefs = getSharedPreferences("com.torlanix.shared.preference", MODE_PRIVATE);
        udidHelper = new DeviceInfoProvider(this);

        final Context appContext = getApplicationContext();
        CookieHandler.setDefault(new CookieManager());
        // enable CookieStore
        CookieSyncManager.createInstance(appContext);
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);

        // The known-device path is tried only when setAuthCookies returns true; every other route
        // reaches registerGcm(0) below.
        if (UrlRouter.setAuthCookies(this)) {
            // getDeviceId can be null, for example without telephony, so ANDROID_ID is used
            // instead.
            final String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            final String udid = deviceId == null
                    ? Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) : deviceId;
            // the device is known when it has an id or a stored UDID
            if ((udid != null && !udid.isEmpty()) || udidHelper.preferences.contains("udidhelper.udid.param")) {
                final String storedUdid = udidHelper.getUdid();
                final SharedPreferences.Editor editor = udidHelper.preferences.edit();
                editor.putString("udidhelper.udid.param", storedUdid);
                editor.commit();
                new GcmRegistrar(this).registerGcm(1);
                return;
            }
        }
        new GcmRegistrar(this).registerGcm(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Ignore requests this activity no longer tracks
        if (!mRequestList.contains(request)) {
            return;
        }

        setSupportProgressBarIndeterminateVisibility(false);
        mRequestList.remove(request);

        switch (request.getRequestType()) {
            // On API0001 the uAUTH value is stored in AuthManager's preferences and set as a
            // session cookie, ret.Data is saved as the app guid, and the UDID is saved. Startup
            // then continues with firstLogin true.
            case 700:
                final ReturnCode ret = resultData.getParcelable("com.torlanix.extra.returnCode");
                if (ret.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                    final AuthManager authManager = AuthManager.getInstance(this);
                    authManager.preferences.edit().putString("com.torlanix.cookie.uauth", ret.uAUTH).commit();
                    // store the app guid
                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("com.torlanix.app.guid", ret.Data);
                    editor.commit();
                    // setup uAUTH
                    UrlRouter.setSessionCookie("uAUTH", ret.uAUTH);
                    // remember the UDID
                    final String udid = udidHelper.getUdid();
                    final SharedPreferences.Editor udidEditor = udidHelper.preferences.edit();
                    udidEditor.putString("udidhelper.udid.param", udid);
                    udidEditor.commit();
                    continueStartup(true);
                }
                else {
                    new AlertDialog.Builder(this)
                    .setMessage(ret.Message)
                    .setPositiveButton(R.string.ok, new ExitDialogListener(this))
                    .show();
                }
                break;

            // On API0001 the GCM token from the result is saved, and the current app version code
            // is written under GcmRegistrar's preference key. Startup then continues with
            // firstLogin false.
            case 704:
                final ReturnCode gcmRet = resultData.getParcelable("com.torlanix.extra.returnCode");
                if (gcmRet.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("com.torlanix.gcm.token", resultData.getString("com.torlanix.extra.notifyGcmToken"));
                    editor.commit();
                    // store app version
                    final GcmRegistrar registrar = new GcmRegistrar(this);
                    final SharedPreferences gcmPrefs = registrar.context.getSharedPreferences(GcmRegistrar.prefsName, 0);
                    final int appVersion = registrar.getAppVersionCode();
                    final SharedPreferences.Editor versionEditor = gcmPrefs.edit();
                    versionEditor.putInt(GcmRegistrar.appVersionKey, appVersion);
                    versionEditor.commit();
                    continueStartup(false);
                }
                else {
                    new AlertDialog.Builder(this)
                    .setMessage(gcmRet.Message)
                    .setPositiveButton(R.string.ok, new ExitDialogListener(this))
                    .show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * firstLogin is passed through initBranch into BranchInitCallback; the result of this first
     * isBranchEnabled call is not used.
     */
    private void continueStartup(final boolean firstLogin) {
        UiUtils.isBranchEnabled(813);

        // check is AdTrackingId
        final String queryPartial = getIntent().getStringExtra("AdTrackingHelper.tracefr");
        // The ad-tracking extra of the launching intent is saved only when present.
        if (queryPartial != null) {
            new PreferenceHelper(this).saveAdTrackId(getIntent().getStringExtra("AdTrackingHelper.tracefr"));
        }

        if (UiUtils.isBranchEnabled(813)) {
            initBranch(firstLogin);
        }
        else {
            handler.post(continueRunnable);
        }
    }

    private void initBranch(final boolean firstLogin) {
        branch = BranchSession.init(getApplicationContext(), "YOUR_BRANCH_KEY");
        final BranchSession session = branch;
        final BranchInitCallback callback = new BranchInitCallback(this, firstLogin);
        final Uri data = getIntent().getData();
        // A link_click_id query parameter on the launching URI is committed to Branch preferences
        // before initSession is called.
        if (data != null && data.getQueryParameter("link_click_id") != null) {
            final String linkClickId = data.getQueryParameter("link_click_id");
            BranchPreferences.instance.editor.putString("bnc_link_click_identifier", linkClickId);
            BranchPreferences.instance.editor.commit();
        }
        session.initSession(callback);
    }

    @Override
    public void onStop() {
      super.onStop();
      // Closes the session returned by BranchSession.getInstance rather than the one kept in the
      // branch field.
      final BranchSession branch = BranchSession.getInstance(getApplicationContext());
      branch.closeSession();
    }

    /**
     * The sticky token event is removed first. appVersion 0 fires request 700 with the UDID, shop
     * id 813 and the token. appVersion 1 fires 704 only when both the stored guid and the token
     * are non-null. Any other value fires nothing.
     */
    public void onEventMainThread(final GcmRegistrar.TokenInfo token) {
        EventBus.getDefault().removeStickyEvent(token);
        if (token.appVersion == 0) {
            final String udid = udidHelper.getUdid();
            final String gcmToken = token.token;
            final Request request = new Request(700);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.udid", udid);
            request.put("com.torlanix.extra.shopId", 813);
            request.put("com.torlanix.extra.token", gcmToken);
            fireRequest(request);
        }
        else if (token.appVersion == 1) {
            // This guid is written only by a successful request 700, so a device without one sends
            // no 704.
            final String guid = getSharedPreferences("com.torlanix.shared.preference", MODE_PRIVATE)
                    .getString("com.torlanix.app.guid", null);
            final String gcmToken = token.token;
            if (guid != null && gcmToken != null) {
                final Request request = new Request(704);
                request.setMemoryCacheEnabled(true);
                request.put("com.torlanix.extra.guid", guid);
                request.put("com.torlanix.extra.token", gcmToken);
                fireRequest(request);
            }
        }
    }

    public void onEventMainThread(final GCMFailEvent e) {
      // The network-error text is followed by "GCM" to mark where the failure came from.
      Toast.makeText(this, getString(R.string.network_error) + " " + "GCM", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(continueRunnable);
        super.onDestroy();
    }

    /**
     * Returns false rather than throwing when the intent or its extras are null; hasAltTargetExtra
     * applies the same checks for the alternate key.
     */
    public static boolean hasTargetExtra(WelcomePageActivity activity) {
        return activity.getIntent() != null && activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey(NotificationIntentBuilder.TARGET_EXTRA);
    }

    public static boolean hasAltTargetExtra(WelcomePageActivity activity) {
        return activity.getIntent() != null && activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey(NotificationIntentBuilder.ALT_TARGET_EXTRA);
    }

    public static Class getTargetClass(WelcomePageActivity activity) {
        return NotificationIntentBuilder.resolveTargetClass(activity.getIntent());
    }

    /**
     * guid is null if request 700 never succeeded; it is sent as is alongside the ad-tracking id
     * in request 708.
     */
    public static void sendAdTrackingId(WelcomePageActivity activity, final String adTrackingId) {
        final String guid = activity.getSharedPreferences("com.torlanix.shared.preference", MODE_PRIVATE)
                .getString("com.torlanix.app.guid", null);

        final Request request = new Request(708);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.guid", guid);
        request.put("com.torlanix.extra.adTrackingId", adTrackingId);

        activity.fireRequest(request);
    }

    /**
     * Both branches post continueRunnable. When firstLogin is false, the intent data is first
     * replaced with originalUrl, so later code reading the intent sees that URL.
     */
    public static void handleDeepLink(WelcomePageActivity activity, final boolean firstLogin, final String originalUrl) {
        if (firstLogin) {
            activity.handler.post(activity.continueRunnable);
        }
        else {
            activity.getIntent().setData(Uri.parse(originalUrl));
            activity.handler.post(activity.continueRunnable);
        }
    }

}
