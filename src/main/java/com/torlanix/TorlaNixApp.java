/*
 * Sets up process-wide services once at startup: onCreate stores the instance in a static,
 * installs a 50 MiB HTTP response cache, configures the universal image loader, starts Crashlytics
 * and enables Facebook platform compatibility. getTracker builds a Google Analytics tracker for
 * each TrackerType on first request and caches it in a map. The static helpers read the stored
 * instance, so they work only after onCreate has run.
 */
package com.torlanix;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.crashlytics.android.Crashlytics;
import com.facebook.Settings;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.integralblue.httpresponsecache.HttpResponseCache;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.HashMap;

import app.shop.DeviceInfoProvider;

import org.altbeacon.beacon.BeaconManager;

public class TorlaNixApp extends Application {
    /**
     * Assigned in onCreate; getAppResources and getLaunchIntent dereference it directly, so they
     * must not run before the Application is created.
     */
    private static TorlaNixApp instance;
    public BeaconManager beaconManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File httpCacheDir = new File(getCacheDir(), "http");
        // The platform class is looked up by reflection. Where it is absent, forName or getMethod
        // throws and control falls through to the library version. 50 * 1024 * 1024L is 52,428,800
        // bytes, and the L keeps the product a long.
        try {
            //reflect to see if the HttpResponseCache is built-in
            Class.forName("android.net.http.HttpResponseCache").getMethod("install", File.class, long.class).invoke(null,
                    httpCacheDir, 50 * 1024 * 1024L);
        } catch (Exception e) {
            // The library cache uses the same directory and size; if it also throws, the exception
            // is swallowed and startup continues without a response cache.
            try {
                HttpResponseCache.install(httpCacheDir, 50 * 1024 * 1024L);
            } catch (Exception e1) {

            }
        }

        // Thread priority is NORM_PRIORITY 5 minus 2, giving 3. The weak memory cache lets the
        // garbage collector reclaim bitmaps, and only one decoded size per image is kept in
        // memory. init must run before any ImageLoader display call.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(instance)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .memoryCache(new WeakMemoryCache())
        .denyCacheImageMultipleSizesInMemory()
        .defaultDisplayImageOptions(DeviceInfoProvider.getDefaultOptions())
        .build();
        ImageLoader.getInstance().init(config);

        Crashlytics.start(this);

        // Enabling Facebook Platform Seamless Login
        Settings.setPlatformCompatibilityEnabled(true);
    }

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
    }

    /**
     * One tracker per TrackerType; access goes only through the synchronized getTracker, so two
     * callers cannot create the same type twice.
     */
    private HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    /**
     * Gets the Tracker object used for app analytics.
     *
     * @param trackerType the tracker to return
     * @return tracker
     */
    public final synchronized Tracker getTracker(TrackerType trackerType) {
        // Dry-run mode and the log level are set on the shared GoogleAnalytics instance each time
        // a new tracker type is first created.
        if (!trackers.containsKey(trackerType)) {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(this);

            // Double quotes are stripped from the resource strings before parsing, so a resource
            // value of "true" with quotes still parses as true. Boolean.parseBoolean accepts only
            // "true" in any case; anything else, including an empty string, gives false.
            final String sDryRun = getString(R.string.ga_global_dryRun)
                    .replaceAll("\"", "");
            final String sReportUncaughtExceptions = getString(R.string.ga_global_reportUncaughtExceptions)
                    .replaceAll("\"", "");
            final String sLogLevel = getString(R.string.ga_global_logLevel)
                    .replaceAll("\"", "");
            final String sTrackingIdApp = getString(R.string.ga_app_trackingId)
                    .replaceAll("\"", "");
            final String sTrackingIdGlobal = getString(R.string.ga_global_apptracker)
                    .replaceAll("\"", "");


            ga.setDryRun(Boolean.parseBoolean(sDryRun));

            // Any level other than the four named strings falls back to VERBOSE.
            ga.getLogger().setLogLevel(
                    "verbose".equals(sLogLevel) ? Logger.LogLevel.VERBOSE
                            : "error".equals(sLogLevel) ? Logger.LogLevel.ERROR
                                    : "info".equals(sLogLevel) ? Logger.LogLevel.INFO
                                            : "warning".equals(sLogLevel) ? Logger.LogLevel.WARNING
                                                    : Logger.LogLevel.VERBOSE);

            Tracker t = null;
            if (trackerType == TrackerType.APP_TRACKER) {
                t = ga.newTracker(sTrackingIdApp);
            }
            else {
                t = ga.newTracker(sTrackingIdGlobal);
            }

            // The global tracker reports under "All_" followed by the app name.
            if (trackerType == TrackerType.GLOBAL_TRACKER) {
                t.setAppName("All_" + getString(R.string.app_name));
            }

            // Each newly created tracker with reporting enabled wraps the current default handler.
            // Creating both tracker types therefore chains two ExceptionReporters in front of the
            // earlier handler.
            if (Boolean.parseBoolean(sReportUncaughtExceptions)) {
                Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(t,
                        Thread.getDefaultUncaughtExceptionHandler(), this);

                // Make myHandler the new default uncaught exception handler.
                Thread.setDefaultUncaughtExceptionHandler(myHandler);
            }

            trackers.put(trackerType, t);

        }
        return trackers.get(trackerType);
    }

    public static TorlaNixApp getInstance() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    /**
     * The argument is used as a package name. It returns null when getPackageInfo throws
     * NameNotFoundException for an uninstalled package, and getLaunchIntentForPackage can itself
     * return null when the package has no launchable activity.
     */
    public static Intent getLaunchIntent(String uri) {
        PackageManager packageManager = instance.getPackageManager();
        try {
            return packageManager.getLaunchIntentForPackage(packageManager.getPackageInfo(uri, PackageManager.GET_META_DATA).packageName);
        } catch (PackageManager.NameNotFoundException e1) {
            return null;
        }
    }
}
