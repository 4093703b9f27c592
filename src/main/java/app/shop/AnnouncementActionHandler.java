/*
 * Decides whether an announcement action reaches the listener. Actions marked "once" are
 * remembered in AnnouncementStorage so each fires a single time per announcement id. handleAction
 * checks the action's frequency and asks hasAction whether the stored Announcement already holds a
 * matching action. A new once-action is appended and saved before the listener runs; an
 * already-seen one makes the call move on to the next index. A static helper builds a notification
 * builder for IntentService callers.
 */
package app.shop;

import android.app.IntentService;
import android.app.Notification;
import android.support.v4.app.NotificationCompat;

import com.torlanix.MainActivity;
import com.torlanix.data.model.Announcement;
import com.torlanix.data.model.AnnouncementAction;
import com.torlanix.shop.s000813.R;

public class AnnouncementActionHandler {
	/**
	 * May be null; once-actions are then still recorded, but nobody is told.
	 */
	private AnnouncementListener listener;
	private AnnouncementStorage storage;

	/**
	 * The second argument is stored as the AnnouncementListener, so MainActivity must implement
	 * that interface.
	 */
	public AnnouncementActionHandler(MainActivity mainActivity, MainActivity listener) {
		storage = new AnnouncementStorage(mainActivity);
		this.listener = listener;
	}

	public interface AnnouncementListener {
		public void handleAction(Announcement announcement, int i);
	}

	/**
	 * let the developer determine how to shows action, here we just loop
	 * through the action list for developer and call their action through
	 * listener
	 */
	public final void handleAction(Announcement announcement, int actionIndex) {
		// Example: actions are [A once and already stored, B not once]. handleAction(a, 0) finds A
		// recorded and recurses to index 1, where B goes straight to the listener with index 1.
		if (announcement.getActions().get(actionIndex).getFrequency().equals("once")) {
			if (!hasAction(announcement.getActions().get(actionIndex))) {
				Announcement newAnnouncement = storage.load();
				newAnnouncement.getActions().add(announcement.getActions().get(actionIndex));
				storage.save(newAnnouncement);
				if (listener != null) {
					listener.handleAction(announcement, actionIndex);
				}
			} else {// has shown action
				// When the already-shown action is the last one, the call ends without notifying
				// anyone.
				if (announcement.getActions().size() > actionIndex + 1) {
					handleAction(announcement, actionIndex + 1);
				}
			}
		} else {
			if (listener != null) {
				listener.handleAction(announcement, actionIndex);
			}
		}
	}

	/**
	 * Matches on announcement id, not on the action itself, so any stored action sharing the id
	 * counts as shown. A null or empty stored Announcement means nothing has been shown yet.
	 */
	private boolean hasAction(AnnouncementAction announcementAction) {
		Announcement announcement = storage.load();
		if ((announcement != null) && (announcement.getActions().size() > 0)) {
			for (AnnouncementAction action : storage.load().getActions()) {
				if (action.getAnnouncementId().equals(announcementAction.getAnnouncementId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Vibration starts at once and lasts 300 ms, and the green LED blinks 300 ms on and 1000 ms
	 * off. Auto-cancel removes the notification when it is tapped.
	 */
	public static NotificationCompat.Builder createNotificationBuilder(IntentService service) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service).setSmallIcon(R.drawable.ic_launcher)
																								.setContentTitle(service.getString(R.string.app_name))
																								.setTicker(service.getString(R.string.app_name))
																								.setWhen(System.currentTimeMillis())
																								.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
																								.setVibrate(new long[] { 0, 300 })
																								.setLights(0xFF00FF00, 300, 1000)
																								.setAutoCancel(true);
		return notificationBuilder;
	}

	/**
	 * Leaves storage and listener null, while handleAction on a once-action needs the storage that
	 * only the two-argument constructor creates.
	 */
	public AnnouncementActionHandler() {
		
	}
}
