package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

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

/** Register a member (and the "can't register" page). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** A new phone number registers: the server's welcome shows, OK goes back to the main screen; the new number can log in. */
    @Test
    public void registerNewMember() {
        MainActivity main = openRegisterTab();
        register(main, "0911000029", "reg12345", "reg12345");

        AlertDialog dialog = (AlertDialog) AppTestSupport.dialogWith("Welcome! You can now log in with 0911000029");
        assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("Thanks for joining"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppTestSupport.waitFor(nextActivity(main));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        AppTestSupport.logInFromSidebar(main, "0911000029", "reg12345");
        assertTrue(SessionManager.getInstance(main).isLoggedIn());
    }

    /** The form refuses a malformed number, a bad password length and a mismatch before asking; the server refuses a taken number. */
    @Test
    public void registerRefusalsAndCantRegister() {
        final MainActivity main = openRegisterTab();

        register(main, "0812", "reg12345", "reg12345");
        assertEquals(Arrays.asList("Please enter a valid mobile number", "Use your mobile number to log in or register."),
                alert());
        register(main, "0911000030", "abc", "abc");
        assertEquals(Arrays.asList("Password must be 6 to 8 characters"), alert());
        register(main, "0911000030", "reg12345", "reg54321");
        assertEquals(Arrays.asList("The passwords do not match"), alert());
        register(main, "0987654321", "reg12345", "reg12345");
        AppTestSupport.dialogWith("This cell phone number is already registered");

        main.findViewById(R.id.user_login_cant_register_btn).performClick();
        Fragment page = AppTestSupport.content(main);
        assertTrue(page instanceof CantRegisterFragment);
        assertEquals(AppUrls.registerUrl, Shadows.shadowOf(page.getView().<android.webkit.WebView>findViewById(R.id.webview_wv))
                .getLastLoadedUrl());
    }

    private static MainActivity openRegisterTab() {
        MainActivity main = AppTestSupport.startMain();
        AppTestSupport.tapSidebar(main, "Log in");
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(1));
        return main;
    }

    private static void register(MainActivity main, String phone, String password, String confirm) {
        ((TextView) main.findViewById(R.id.user_register_id_field)).setText(phone);
        ((TextView) main.findViewById(R.id.user_register_pwd_field)).setText(password);
        ((TextView) main.findViewById(R.id.user_register_pwd_confirm_field)).setText(confirm);
        main.findViewById(R.id.user_register_send_btn).performClick();
    }

    /** Title and message of the alert the form just showed. */
    private static java.util.List<String> alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        java.util.List<String> texts = AppTestSupport.texts(dialog.getWindow().getDecorView());
        dialog.dismiss();
        return texts.subList(0, texts.size() - 1);
    }

    private static Callable<Intent> nextActivity(final MainActivity main) {
        return new Callable<Intent>() {
            @Override
            public Intent call() {
                return Shadows.shadowOf(main).getNextStartedActivity();
            }
        };
    }
}
