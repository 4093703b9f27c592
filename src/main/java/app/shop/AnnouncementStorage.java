/*
 * Persists one Announcement as JSON in the default SharedPreferences under actionsKey, with
 * AppUrls.gson serializing in both directions. When nothing has been saved yet, load returns a
 * fresh empty Announcement, so callers can append to its actions right away.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torlanix.data.model.Announcement;

public final class AnnouncementStorage {
	public static String actionsKey  = "com.announcementsharepreferences.actions";
	public SharedPreferences preferences;

	public AnnouncementStorage(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public final void save(Announcement actions) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(actionsKey, AppUrls.gson.toJson(actions));
		// commit writes synchronously on the caller's thread and its boolean result is not
		// checked.
		editor.commit();
	}

	public final Announcement load() {
		if (preferences.contains(actionsKey)) {
			String json = preferences.getString(actionsKey, "");
			Announcement actions = AppUrls.gson.fromJson(json, Announcement.class);
			return actions;
		} else {
			//empty set of action
			Announcement actions = new Announcement();
			return actions;
		}
	}
}
