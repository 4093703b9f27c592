// Stand-in for Google Analytics v4's Tracker (Play services): each hit is merged with the tracker's own fields
// (tracking id, app name, screen name), recorded in memory and logged; nothing goes over the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<String, String>();
    final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        fields.put("&tid", trackingId);
    }

    public void setAppName(String appName) {
        fields.put("&an", appName);
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        if (params != null) {
            hit.putAll(params);
        }
        synchronized (hits) {
            hits.add(hit);
        }
        if (analytics.getLogger().logs(Logger.LogLevel.VERBOSE)) {
            Log.v("GAv4", (analytics.isDryRun() ? "Dry run hit: " : "Hit recorded: ") + hit);
        }
    }
}
