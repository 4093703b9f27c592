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
        return start(launcherIntent());
    }

    /** The launcher's intent, on a phone with its ids and permissions, with the stand-in server running. */
    public static Intent launcherIntent() {
        ShopApiServer.start();
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // permissions of a target-19 app are granted at install
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS);
        // what a phone reports: its IMEI and ANDROID_ID
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(cls, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS =
            new java.util.WeakHashMap<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>>();

    /** Follows the next activity that this one starts; one that finished itself then goes away, as on a device. */
    public static Activity follow(final Activity from) {
        Intent next = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(from).getNextStartedActivity();
            }
        });
        Activity started = start(next);
        if (from.isFinishing() && CONTROLLERS.containsKey(from)) {
            CONTROLLERS.remove(from).pause().stop().destroy();
        }
        return started;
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

    /** Taps the sidebar row whose texts read as the title (performItemClick), then runs the main looper. */
    public static void tapSidebar(Activity main, String title) {
        ListView list = sidebar(main);
        List<String> entries = sidebarEntries(main);
        int position = entries.indexOf(title);
        if (position < 0) {
            throw new AssertionError("no sidebar entry " + title + " in " + entries);
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment in the activity's content frame. */
    public static android.support.v4.app.Fragment content(Activity activity) {
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager();
        fm.executePendingTransactions();
        return fm.findFragmentById(R.id.content_frame);
    }

    /** Fills the login form that the activity shows (LoginFragment), taps "Log in" and waits until that screen closes. */
    public static void logIn(final Activity loginScreen, String id, String password) {
        ((TextView) loginScreen.findViewById(R.id.user_login_id_field)).setText(id);
        ((TextView) loginScreen.findViewById(R.id.user_login_pwd_field)).setText(password);
        loginScreen.findViewById(R.id.user_login_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loginScreen.isFinishing();
            }
        });
    }

    /** Back on an activity after the one it started has closed: Android paused it then and resumes it now. */
    public static void backTo(Activity activity) {
        android.app.Instrumentation instrumentation = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of each row of a list or grid (every adapter position, on screen or not), rows without text left out. */
    public static List<String> rows(android.widget.AdapterView<?> list) {
        List<String> out = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            String row = String.join(" ", texts(adapter.getView(i, null, list)));
            if (row.length() > 0) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * A GCM message as Play services delivers it: the RECEIVE broadcast (extras message, o = push type, c = its value)
     * goes to the manifest's receiver, the service it starts runs through a ServiceController, and the notification
     * that the service posts is returned.
     */
    public static android.app.Notification receivePush(String message, String type, String value) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory(app.getPackageName());
        push.setPackage(app.getPackageName());
        push.putExtra("message", message);
        if (type != null) {
            push.putExtra("o", type);
            push.putExtra("c", value);
        }
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before the push are not its
        }
        app.sendOrderedBroadcast(push, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) {
            throw new AssertionError("the push started no service");
        }
        final android.app.NotificationManager manager;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> cls =
                    (Class<? extends android.app.Service>) Class.forName(started.getComponent().getClassName());
            android.app.Service service = Robolectric.buildService(cls, started).create().get();
            manager = (android.app.NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            service.onStartCommand(started, 0, 1);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        return waitFor(new Callable<android.app.Notification>() {
            @Override
            public android.app.Notification call() {
                List<android.app.Notification> posted = shadowOf(manager).getAllNotifications();
                return posted.isEmpty() ? null : posted.get(0);
            }
        });
    }

    /** Taps the notification: its PendingIntent starts the welcome page, which is followed to the screen it opens on top. */
    public static Activity openNotification(android.app.Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the tap are not its
        }
        final Activity welcome = start(intent);
        // the last one started is on top (a target opened over the main screen is started after it)
        Intent onTop = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(welcome).getNextStartedActivity();
            }
        });
        Activity shown = start(onTop);
        if (welcome.isFinishing()) {
            CONTROLLERS.remove(welcome).pause().stop().destroy();
        }
        return shown;
    }

    /**
     * A launch starts a new process: Robolectric keeps static fields from test to test (with a new Application and
     * empty preferences), so the singletons that hold the last test's context, preferences or main-looper queue start
     * over, as they do on a phone.
     */
    private static void newProcess() {
        String[][] singletons = { { "app.shop.EventBus", "defaultInstance" }, { "app.shop.ShopRequestManager", "instance" },
                { "app.shop.AuthManager", "instance" }, { "app.shop.SessionManager", "instance" },
                { "app.shop.AppLocationManager", "instance" }, { "app.shop.BranchPreferences", "instance" },
                { "app.shop.BranchSession", "session" },
                { "org.altbeacon.beacon.BeaconManager", "instance" }, { "com.google.android.gms.gcm.GoogleCloudMessaging", "instance" },
                { "com.google.android.gms.analytics.GoogleAnalytics", "instance" }, { "com.facebook.Session", "activeSession" } };
        for (String[] singleton : singletons) {
            try {
                org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName(singleton[0]), singleton[1], null);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens that the last process started are not this one's
        }
    }

    /** Logs in through the sidebar's "Log in" entry: fills the login tab's form, taps "Log in" and waits until the tab gives way. */
    public static void logInFromSidebar(MainActivity main, String id, String password) {
        tapSidebar(main, main.getString(R.string.sidebar_user_login));
        logInOnTab(main, id, password);
    }

    /** On a screen that shows the login tab (LoginTabFragment), fills its form, taps "Log in" and waits until the tab gives way. */
    public static void logInOnTab(final android.support.v4.app.FragmentActivity screen, String id, String password) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.user_login_btn) != null;
            }
        });
        ((TextView) screen.findViewById(R.id.user_login_id_field)).setText(id);
        ((TextView) screen.findViewById(R.id.user_login_pwd_field)).setText(password);
        screen.findViewById(R.id.user_login_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !(content(screen) instanceof app.shop.LoginTabFragment);
            }
        });
    }

    /** Waits until a dialog showing the text is on screen, and returns it. */
    public static android.app.Dialog dialogWith(final String text) {
        return waitFor(new Callable<android.app.Dialog>() {
            @Override
            public android.app.Dialog call() {
                for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                        return dialog;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Opens a sale page as a user does: the sidebar's category (the last entry of that name, so the category and not a
     * page called alike), its sub-category if given, then the sale page's row in the list; returns the product screen
     * once it shows the page's title.
     */
    public static Activity openSalePage(final MainActivity main, String category, String subCategory, final String title) {
        ListView sidebar = sidebar(main);
        int position = sidebarEntries(main).lastIndexOf(category);
        sidebar.performItemClick(sidebar.getAdapter().getView(position, null, sidebar), position, sidebar.getAdapter().getItemId(position));
        if (subCategory != null) {
            ListView subs = ((android.support.v4.app.ListFragment) content(main)).getListView();
            int row = rows(subs).indexOf(subCategory);
            subs.performItemClick(null, row, row);
        }
        final android.widget.AdapterView<?> list = waitFor(new Callable<android.widget.AdapterView<?>>() {
            @Override
            public android.widget.AdapterView<?> call() {
                android.support.v4.app.Fragment shown = content(main);
                View grid = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.salepage_list_large_gv);
                return grid != null && String.join("|", rows((android.widget.AdapterView<?>) grid)).contains(title)
                        ? (android.widget.AdapterView<?>) grid : null;
            }
        });
        int row = 0;
        while (!texts(list.getAdapter().getView(row, null, list)).contains(title)) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        final Activity product = follow(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView shown = (TextView) product.findViewById(R.id.product_salepage_title);
                return shown != null && title.equals(shown.getText().toString());
            }
        });
        return product;
    }
}
