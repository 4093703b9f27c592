package com.torlanix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopapi.ShopApiServer;

/** Starts the app as Android does, against the stand-in server, and reads what its screens show. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the main looper (where requests deliver their results) until the condition gives non-null/true. */
    public static <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The launcher activity of the manifest, created and resumed with the launcher's intent. */
    public static Activity launch() {
        ShopApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // permissions of a target-19 app are granted at install
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS);
        // what a phone reports: its IMEI and ANDROID_ID
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Creates and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Follows the next activity that this one starts. */
    public static Activity follow(final Activity from) {
        Intent next = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(from).getNextStartedActivity();
            }
        });
        return start(next);
    }

    /** From the launcher to the main screen, with its sidebar loaded. */
    public static MainActivity startMain() {
        final MainActivity main = (MainActivity) follow(launch());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sidebarEntries(main).size() > 0;
            }
        });
        return main;
    }

    public static ListView sidebar(Activity main) {
        return (ListView) main.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
    }

    /** The text of each sidebar row (section headers included). */
    public static List<String> sidebarEntries(Activity main) {
        List<String> entries = new ArrayList<String>();
        ListView list = sidebar(main);
        if (list == null || list.getAdapter() == null) {
            return entries;
        }
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            entries.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return entries;
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
