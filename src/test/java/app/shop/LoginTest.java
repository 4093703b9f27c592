package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Session;
import com.facebook.SessionState;
import com.torlanix.AppTestSupport;
import com.torlanix.MainActivity;
import com.torlanix.shop.s000813.R;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone/e-mail and password (and forgot password), and with Facebook. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Amy logs in from the sidebar; the app then shows the screen the entry stands for, greeting the member. */
    @Test
    public void logInWithPhoneNumber() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.logInFromSidebar(main, "0912345678", "amy12345");

        assertTrue(ShadowToast.showedToast("Logged in"));
        assertTrue(AppTestSupport.content(main) instanceof ShopMainFragment);
        assertTrue(AppTestSupport.sidebarEntries(main).contains("Hello"));
        assertTrue(SessionManager.getInstance(main).isLoggedIn());
    }

    /**
     * A malformed id or an empty field is refused before any request (the form stays up); a wrong password gets the
     * server's refusal as the login-failed dialog; "forgot password" opens the shop's web page for it.
     */
    @Test
    public void loginRefusalsAndForgotPassword() {
        final MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Log in");
        View form = main.findViewById(R.id.login_ui);

        logInWith(main, "12345", "amy12345");
        assertEquals(Arrays.asList("Please enter a valid mobile number"), dialogTexts());
        assertEquals(View.VISIBLE, form.getVisibility());
        logInWith(main, "amy@example.com", "");
        assertEquals(Arrays.asList("Please enter your mobile number and password"), dialogTexts());
        assertEquals(View.VISIBLE, form.getVisibility());

        logInWith(main, "amy@example.com", "amy00000");
        assertEquals(View.GONE, form.getVisibility());
        AppTestSupport.dialogWith("Wrong mobile number or password.");
        assertEquals(View.VISIBLE, form.getVisibility());
        assertTrue(!SessionManager.getInstance(main).isLoggedIn());

        main.findViewById(R.id.user_login_forgetpwd_btn).performClick();
        Fragment page = AppTestSupport.content(main);
        assertTrue(page instanceof ForgetPasswordFragment);
        assertEquals(AppUrls.forgetPwdUrl, Shadows.shadowOf(page.getView().<android.webkit.WebView>findViewById(R.id.webview_wv))
                .getLastLoadedUrl());
    }

    /** The Facebook button; Facebook hands back Amy's token and the shop logs her in under her Facebook name. */
    @Test
    public void logInWithFacebook() {
        final MainActivity main = AppTestSupport.startMain();
        facebookLogIn(main, "fbtokenamy");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !(AppTestSupport.content(main) instanceof LoginTabFragment);
            }
        });

        assertTrue(AppTestSupport.sidebarEntries(main).contains("Amy Chen"));
        assertTrue(SessionManager.getInstance(main).isLoggedIn());
    }

    /** A Facebook account that no member has linked is refused with the server's answer; "learn more" opens the login help page. */
    @Test
    public void facebookAccountWithoutMemberIsRefused() {
        final MainActivity main = AppTestSupport.startMain();
        facebookLogIn(main, "fbtokencara");

        Dialog dialog = AppTestSupport.dialogWith("This Facebook account is not linked to a member.");
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fragment page = AppTestSupport.waitFor(new Callable<Fragment>() {
            @Override
            public Fragment call() {
                return AppTestSupport.content(main) instanceof BrowserFragment ? AppTestSupport.content(main) : null;
            }
        });
        assertEquals(AppUrls.loginInfoUrl, Shadows.shadowOf(page.getView().<android.webkit.WebView>findViewById(R.id.webview_wv))
                .getLastLoadedUrl());
        assertTrue(!SessionManager.getInstance(main).isLoggedIn());
    }

    private static void logInWith(MainActivity main, String id, String password) {
        ((TextView) main.findViewById(R.id.user_login_id_field)).setText(id);
        ((TextView) main.findViewById(R.id.user_login_pwd_field)).setText(password);
        main.findViewById(R.id.user_login_btn).performClick();
    }

    private static java.util.List<String> dialogTexts() {
        ShadowAlertDialog dialog = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return Arrays.asList(dialog.getTitle().toString());
    }

    /** Taps the Facebook button; Facebook's login screen then hands back the user's token (a session opened with it). */
    private static void facebookLogIn(final MainActivity main, String token) {
        AppTestSupport.tapSidebar(main, "Log in");
        main.findViewById(R.id.user_login_fb_btn).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Session.getActiveSession().getState() == SessionState.OPENING;
            }
        });
        LoginFragment login = null;
        for (Fragment f : AppTestSupport.content(main).getChildFragmentManager().getFragments()) {
            login = f instanceof LoginFragment ? (LoginFragment) f : login;
        }
        Session session = new Session(main);
        Session.setActiveSession(session);
        session.open(AccessToken.createFromExistingAccessToken(token, null, null, null, FacebookLoginHelper.permissions),
                login.presenter.sessionHelper);
    }
}
