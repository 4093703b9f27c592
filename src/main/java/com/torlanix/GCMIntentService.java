/*
 * Turns incoming GCM intents into a single status bar notification whose tap opens
 * WelcomePageActivity with a target activity class in the extras. Only data messages are handled:
 * the o, c and r extras are parsed into a NotifyMessage whose target type, custom field and trace
 * value choose the target class and its extras. Sale page and shop home targets with a numeric id
 * open a specific product or shop screen, other known home types open MainActivity, and unknown
 * types go to ContentFragmentHolder carrying the message itself. An image_url extra, when it
 * loads, turns the notification into a big picture; otherwise the message is shown as big text.
 */
package com.torlanix;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.product.ProductTabActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.shop.AnnouncementActionHandler;
import app.shop.AppPageType;
import app.shop.EventBus;
import app.shop.NotificationIntentBuilder;
import app.shop.PushMessageType;
import app.shop.ShopType;
import app.shop.UiUtils;

public class GCMIntentService extends IntentService {

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	public void onCreate(){
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		// onHandleIntent runs on the IntentService worker thread, so the blocking image load
		// further down does not stall the UI.
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		String messageType = gcm.getMessageType(intent);

		// Send-error and deleted messages post nothing; they only reach the completeWakefulIntent
		// call at the end.
		if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
		} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {

		} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {


			NotificationCompat.Builder notification = AnnouncementActionHandler.createNotificationBuilder(this);
			notification.setContentText(intent.getStringExtra("message"));

			String o = intent.getStringExtra("o");
			String c = intent.getStringExtra("c");
			String r = intent.getStringExtra("r");


			NotifyMessage msg = new NotifyMessage();
			if (o != null) {
				// Lower-casing makes matching case-insensitive, e.g. "SalePage" and "salepage"
				// both compare against the enum names as written.
				String lowerType = o.toLowerCase();

				boolean isPushType = false;
				// Checking names first keeps valueOf below from throwing IllegalArgumentException
				// on an unknown type.
				for (PushMessageType type : PushMessageType.values()) {
					if (!type.name().equals(lowerType))
						continue;

					isPushType = true;
					break;
				}

				if (isPushType) {
					// push types map to app page types by ordinal
					msg.TargetType = AppPageType.values()[PushMessageType.valueOf(lowerType).ordinal()].toString();
					msg.CustomField1 = c;
					msg.TraceFR = r;
				}
			}

			// Reached when o is absent or matches no push type; TraceFR is then still unset, so
			// the bundle carries a null trace value.
			if (msg.TargetType == null) {
				Bundle bundle = new Bundle();
				bundle.putString(TraceFRKey, msg.TraceFR);

				NotificationIntentBuilder builder = new NotificationIntentBuilder();
				builder.intent = new Intent(this, WelcomePageActivity.class);
				builder.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				builder.intent.putExtra(NotificationIntentBuilder.EXTRA_TARGET_CLASS, MainActivity.class);
				builder.intent.putExtras(bundle);
				notification.setContentIntent(PendingIntent.getActivity(this, 0, builder.intent, PendingIntent.FLAG_UPDATE_CURRENT));
			} else {
				// Only a parseable id opens the product screen; a SalePage push with a non-numeric
				// field falls through to the MainActivity branch.
				if (msg.TargetType.equals(AppPageType.SalePage.name()) && isInteger(msg.CustomField1)) {
					Bundle bundle = new Bundle();
					bundle.putInt("com.torlanix.product.extra.salePageId", Integer.parseInt(msg.CustomField1));
					bundle.putInt("com.torlanix.product.extra.categoryId", -1);
					bundle.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
					bundle.putString(TraceFRKey, msg.TraceFR);

					NotificationIntentBuilder builder = new NotificationIntentBuilder();
					builder.intent = new Intent(this, WelcomePageActivity.class);
					builder.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					builder.intent.putExtra(NotificationIntentBuilder.EXTRA_TARGET_CLASS, ProductTabActivity.class);
					builder.intent.putExtras(bundle);
					builder.intent.putExtra(NotificationIntentBuilder.EXTRA_FORCED_TOP_OF_STACK, true);
					notification.setContentIntent(PendingIntent.getActivity(this, 0, builder.intent, PendingIntent.FLAG_UPDATE_CURRENT));
				} else if (UiUtils.isZero(813) && msg.TargetType.equals(AppPageType.ShopHome.name()) && isInteger(msg.CustomField1)) {
					Bundle bundle = new Bundle();
					bundle.putInt("com.torlanix.mallapp.extra.shopId", Integer.parseInt(msg.CustomField1));
					bundle.putString(TraceFRKey, msg.TraceFR);

					NotificationIntentBuilder builder = new NotificationIntentBuilder();
					builder.intent = new Intent(this, WelcomePageActivity.class);
					builder.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					builder.intent.putExtra(NotificationIntentBuilder.EXTRA_TARGET_CLASS, MallShopHomePageActivity.class);
					builder.intent.putExtras(bundle);
					builder.intent.putExtra(NotificationIntentBuilder.EXTRA_FORCED_TOP_OF_STACK, true);
					notification.setContentIntent(PendingIntent.getActivity(this, 0, builder.intent, PendingIntent.FLAG_UPDATE_CURRENT));
				} else if (msg.TargetType.equals(AppPageType.MallHome.name()) || msg.TargetType.equals(AppPageType.ShopHome.name()) || msg.TargetType.equals(AppPageType.SalePage.name())) {
					Bundle bundle = new Bundle();
					bundle.putString(TraceFRKey, msg.TraceFR);

					NotificationIntentBuilder builder = new NotificationIntentBuilder();
					builder.intent = new Intent(this, WelcomePageActivity.class);
					builder.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					builder.intent.putExtra(NotificationIntentBuilder.EXTRA_TARGET_CLASS, MainActivity.class);
					builder.intent.putExtras(bundle);
					notification.setContentIntent(PendingIntent.getActivity(this, 0, builder.intent, PendingIntent.FLAG_UPDATE_CURRENT));
				} else {
					// Any other resolved page type hands the whole NotifyMessage and raw text to
					// ContentFragmentHolder.
					Bundle bundle = new Bundle();
					bundle.putString("com.torlanix.gcm.message.text", String.valueOf(intent.getStringExtra("message")));
					bundle.putParcelable("com.torlanix.gcm.notify.message", msg);
					bundle.putString(TraceFRKey, msg.TraceFR);

					NotificationIntentBuilder builder = new NotificationIntentBuilder();
					builder.intent = new Intent(this, WelcomePageActivity.class);
					builder.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					builder.intent.putExtra(NotificationIntentBuilder.EXTRA_TARGET_CLASS, ContentFragmentHolder.class);
					builder.intent.putExtras(bundle);
					builder.intent.putExtra(NotificationIntentBuilder.EXTRA_FORCED_TOP_OF_STACK, true);
					// FLAG_ONE_SHOT lets this pending intent be used only once, unlike the other
					// branches.
					notification.setContentIntent(PendingIntent.getActivity(this, 0, builder.intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));
				}
			}

			// An empty URL is treated like a missing one and goes straight to the big text style.
			boolean hasImage = intent.hasExtra("image_url") && !intent.getStringExtra("image_url").equals("");
			if (hasImage) {
				Bitmap icon = ImageLoader.getInstance().loadImageSync(intent.getStringExtra("image_url"));
				if (icon != null) {
					NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
					style.bigPicture(icon);
					style.setSummaryText(intent.getStringExtra("message"));
					notification.setStyle(style);
				} else {
					NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
					style.bigText(intent.getStringExtra("message"));
					notification.setStyle(style);
				}
			} else {
				NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
				style.bigText(intent.getStringExtra("message"));
				notification.setStyle(style);
			}

			Notification n = notification.build();

			NotificationManager manager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed id 1 makes each new push replace the previous notification rather than
			// stacking.
			manager.notify(1, n);

			EventBus.getDefault().post("onReceiveGcmMessage");
		}

		// Called after every branch, so it runs for each message type, including ones that post
		// nothing.
		GCMReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Extra key under which every branch stores the trace value from the r extra.
	 */
	private static final String TraceFRKey = "AdTrackingHelper.tracefr";

	/**
	 * A null, empty, non-numeric or out-of-int-range string (e.g. "2147483648") throws
	 * NumberFormatException in parseInt and yields false.
	 */
	private static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
