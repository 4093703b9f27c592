/*
 * Screen with no content of its own that runs a Facebook login, then closes and hands the outcome
 * to the rest of the app as an event. onCreate opens the session and starts the login with the
 * helper's permissions. onStart and onStop attach and detach the helper as a session callback, and
 * activity results are forwarded to the active session. After a successful login, onLogin turns
 * the launching intent's action and extra into an event; a closed or cancelled session just
 * finishes.
 */
package app.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.facebook.Session;
import com.torlanix.event.ECouponActivityResultStickyEvent;
import com.torlanix.event.LoginStickyEvent;

public class EcouponLoginActivity extends SherlockFragmentActivity implements FacebookSessionHelper.FbLoginCallback {
    public static String EXTRA_EVENT_KEY = "com.ecouponpatch.event";
    public static String ACTION_LOGIN = "login";
    public static String ACTION_ON_ACTIVITY_RESULT = "onactivityResult";

    private FacebookLoginHelper facebookHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the activity sets its content, so this call
        // comes ahead of super.onCreate.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        UrlRouter.createTitleView(this, "");
        this.facebookHelper = new FacebookLoginHelper(this);
        this.facebookHelper.sessionHelper.openSession(savedInstanceState);
        // The listener is set before the login starts so that onLogin, onSessionClosed or
        // onLoginCancel here receive the outcome.
        this.facebookHelper.sessionHelper.listener = this;
        this.facebookHelper.sessionHelper.loginWithPermissions(FacebookLoginHelper.permissions);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Session.getActiveSession().addCallback(this.facebookHelper.sessionHelper);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Session.getActiveSession().removeCallback(this.facebookHelper.sessionHelper);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FacebookSessionHelper.saveSession(outState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to the active session lets it complete the login started in onCreate.
        Session.getActiveSession().onActivityResult((Activity) this.facebookHelper.sessionHelper.activity, requestCode, resultCode, data);
    }

    @Override
    public void onLogin(Session session) {

        String eventCacheKey = this.getIntent().getStringExtra(EcouponLoginActivity.EXTRA_EVENT_KEY);
        String action = this.getIntent().getAction();
        if (action != null) {
            Object event = null;

            if (action.equals(EcouponLoginActivity.ACTION_ON_ACTIVITY_RESULT)) {

                // For this action the extra holds a JSON form of the event, which is parsed back
                // into the event object.
                event = AppUrls.gson.fromJson(eventCacheKey, ECouponActivityResultStickyEvent.class);

            } else if (action.equals(EcouponLoginActivity.ACTION_LOGIN)) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle.should.accesstoken", true);
                event = new LoginStickyEvent(bundle);

            }

            // An action other than the two above leaves event null, and nothing is posted; the
            // activity finishes either way.
            if (event != null) {
                EventBus.getInstance().postSticky(event);
            }
        }

        this.finish();
    }

    @Override
    public void onSessionClosed(Session session) {
        this.finish();
    }

    @Override
    public void onLoginCancel(Session session) {
        this.finish();
    }

}
