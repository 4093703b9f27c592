/*
 * Turns geofence events delivered as intents into local notifications, and then arranges a delayed
 * location reconnect. Each intent is handled on the IntentService worker thread, and only a
 * GEOFENCE_TRANSITION_ENTER event produces output. For that event, GeofenceHelper turns the
 * triggering geofences into geo models. One model is picked, an analytics event is logged for it,
 * and a notification is posted whose tap opens WelcomePageActivity with extras naming
 * ContentFragmentHolder. After any non-null event, including an error, a LocationReconnectTask is
 * queued on a static Timer that all instances share.
 */
package app.shop;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.TorlaNixApp;
import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.o2ogeo.model.O2OLBSGeoModel;

import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class GeofenceIntentService extends IntentService {
    // Define an ID for the notification
    private int notificationId;
    /**
     * Because this field is static, one Timer and its background thread outlive each short-lived
     * service instance, and every intent queues onto it.
     */
    private static Timer timer = new Timer();
    private GeofenceHelper geofenceHelper = new GeofenceHelper();

    private static final String TAG = GeofenceIntentService.class.getName();
    /**
     * Six hours is 6 × 3,600,000 = 21,600,000 ms, used as a one-shot delay rather than a repeat
     * period.
     */
    private static final long REFRESH_INTERVAL_MS = DateUtils.HOUR_IN_MILLIS * 6L;

    public GeofenceIntentService() {
        // The superclass uses this name for its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UiUtils.checkCallerStack("O2OLBSIntentService is onHandleIntent ");

        // If this returns null, both the notification and the reconnect scheduling below are
        // skipped.
        GeofencingEvent geofenceEvent = GeofencingEvent.fromIntent(intent);

        if (geofenceEvent != null) {

            // An error is only logged. The reconnect at the end still runs because it sits outside
            // this if/else.
            if (geofenceEvent.hasError()) {
                UiUtils.checkCallerStack("LBS error code:"
                        + geofenceEvent.getErrorCode());
            } else {

                // Get the transition type.
                int transitionType = geofenceEvent.getGeofenceTransition();

                switch (transitionType) {
                    case Geofence.GEOFENCE_TRANSITION_ENTER: {
                        UiUtils.checkCallerStack("O2OLBSIntentService is GEOFENCE_TRANSITION_ENTER");
                        List<Geofence> enterGeofences = geofenceEvent
                                .getTriggeringGeofences();
                        // A null or empty list of triggering geofences ends the ENTER case without
                        // a notification.
                        if (null != enterGeofences && enterGeofences.size() > 0) {

                            List<O2OLBSGeoModel> geoModels = this.geofenceHelper
                                    .toGeoModels(enterGeofences);
                            // The conversion can yield an empty list, and then nothing is shown.
                            if (geoModels.size() > 0) {
                                O2OLBSGeoModel geofenceGeo;

                                if (geoModels.size() == 1) {
                                    geofenceGeo = geoModels.get(0);
                                } else if (geoModels.size() > 1) {
                                    // The sort reorders the list in place with DistanceComparator,
                                    // and index 0 is taken. For example, with three models,
                                    // whichever one the comparator ranks first becomes the
                                    // notification subject.
                                    Collections.sort(geoModels,
                                            new DistanceComparator());
                                    geofenceGeo = geoModels.get(0);
                                } else {
                                    geofenceGeo = new ShopLbsGeoModel();
                                }

                                // Notification is suppressed whenever the chosen model is a
                                // ShopLbsGeoModel, whether it came from the fallback branch or
                                // from the helper's output.
                                if (!(geofenceGeo instanceof ShopLbsGeoModel)) {

                                    String lbsName = geofenceGeo.getLbsName();
                                    String locationName = geofenceGeo
                                            .getLocationName();

                                    // Logs category "lbs_log" and action "open_lbs", labelled with
                                    // the lbs name. Custom dimension 2 carries the app package
                                    // name and dimension 4 carries the location name.
                                    UrlRouter.sendEventWithParams(
                                            "lbs_log",
                                            "open_lbs",
                                            lbsName,
                                            new HitBuilders.EventBuilder()
                                                    .setCustomDimension(
                                                            1,
                                                            "813")
                                                    .setCustomDimension(
                                                            2,
                                                            TorlaNixApp
                                                                    .getInstance()
                                                                    .getPackageName())
                                                    .setCustomDimension(4,
                                                            locationName)
                                                    .build());

                                    // The same time-based value serves as the notification id and
                                    // as the PendingIntent request code. Distinct values keep
                                    // earlier notifications and their intents from being replaced.
                                    notificationId = UiUtils
                                            .generateTimeBasedId();

                                    NotificationCompat.Builder mBuilder = AnnouncementActionHandler
                                            .createNotificationBuilder(GeofenceIntentService.this);

                                    mBuilder.setContentText(
                                            geofenceGeo.getGeoName());

                                    NotifyMessage msg = new NotifyMessage();
                                    // The literal comes first in each equals call, so a null type
                                    // falls through to ShopHome instead of throwing. Only the
                                    // "coupon" branch also stores the coupon id, as text, in
                                    // CustomField1.
                                    if ("location".equals(geofenceGeo.getType())) {
                                        msg.TargetType = AppPageType.LocationList
                                                .toString();
                                    } else if ("coupon".equals(geofenceGeo
                                            .getType())) {
                                        msg.TargetType = AppPageType.Coupon
                                                .toString();
                                        msg.CustomField1 = String
                                                .valueOf(geofenceGeo.getCouponId());
                                    } else {
                                        msg.TargetType = AppPageType.ShopHome
                                                .toString();
                                    }
                                    // These extras travel with the launch intent, so the opened
                                    // screen receives the lbs name, the location name and the
                                    // parcelled message.
                                    Bundle extras = new Bundle();
                                    extras.putString(
                                            "com.torlanix.o2o.lbsId",
                                            geofenceGeo.getLbsName());
                                    extras.putString(
                                            "com.torlanix.o2o.locationId",
                                            geofenceGeo.getLocationName());
                                    extras.putParcelable(
                                            "com.torlanix.o2o.notify.message",
                                            msg);

                                    NotificationIntentBuilder notificationIntentBuilder = new NotificationIntentBuilder();
                                    notificationIntentBuilder.intent = new Intent(
                                            GeofenceIntentService.this,
                                            WelcomePageActivity.class);
                                    // NEW_TASK is needed to start an activity from a service
                                    // context, and CLEAR_TASK replaces whatever task the app
                                    // already had.
                                    notificationIntentBuilder.intent.setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // WelcomePageActivity is always the launched class. The target
                                    // class and the ALT_TARGET flag are passed as extras for it to
                                    // read.
                                    notificationIntentBuilder.intent.putExtra(
                                            NotificationIntentBuilder.TARGET_CLASS_EXTRA,
                                            ContentFragmentHolder.class);
                                    notificationIntentBuilder.intent.putExtras(extras);
                                    notificationIntentBuilder.intent.putExtra(
                                            NotificationIntentBuilder.ALT_TARGET_EXTRA,
                                            true);

                                    // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the
                                    // same request code and intent take these new extras instead
                                    // of keeping stale ones.
                                    PendingIntent pendingIntent = PendingIntent
                                            .getActivity(
                                                    GeofenceIntentService.this,
                                                    notificationId,
                                                    notificationIntentBuilder.intent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT);

                                    mBuilder.setContentIntent(pendingIntent);

                                    mBuilder.setTicker(geofenceGeo.getGeoName());

                                    Notification notify = mBuilder.build();

                                    NotificationManager mNotificationManager = (NotificationManager) GeofenceIntentService.this
                                            .getSystemService(Context.NOTIFICATION_SERVICE);

                                    mNotificationManager.notify(
                                            notificationId,
                                            notify);
                                }

                            }
                        }
                        break;
                    }

                    // A literal -1 is matched here apart from the default branch, and, like the
                    // default, it only logs.
                    case -1: {
                        UiUtils.checkCallerStack("never expire geofence here");
                        break;
                    }
                    default: {
                        UiUtils.checkCallerStack("O2OLBSIntentService is GEOFENCE_DEFAULT");
                        break;
                    }
                }
            }
            // Schedule a location reconnect after the refresh interval.
            timer.purge();
            // purge only drops cancelled tasks from the queue. Earlier reconnect tasks that are
            // not cancelled stay scheduled, so each handled event adds one more pending task.
            LocationReconnectTask reconnectTask = new LocationReconnectTask(
                    GeofenceIntentService.this);
            // This runs once after the delay. It does not repeat every six hours unless another
            // event schedules a new task.
            timer.schedule(reconnectTask, REFRESH_INTERVAL_MS);
        }
    }
}
