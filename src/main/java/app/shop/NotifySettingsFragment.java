/*
 * Preference screen, built as an activity, that mirrors the server's push-notification profile in
 * five checkboxes and writes changes back. Each onResume fetches the profile with request type
 * 705, keyed by the stored guid. onRequestFinished keeps the reply in notifyProfile and copies its
 * switches into the checkboxes. While resumed, the screen listens for preference changes, updates
 * the matching entry in notifyProfile and sends the whole profile back. Optional e-coupon and
 * referee entries depend on a static map read by reflection, and the referee entry is refreshed on
 * every onStart.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.Gravity;

import com.actionbarsherlock.app.ActionBar;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.NotifyProfile;
import com.torlanix.data.model.NotifyProfileReturnCode;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class NotifySettingsFragment extends RequestActivity2 implements Preference.OnPreferenceClickListener,
SharedPreferences.OnSharedPreferenceChangeListener
{
	private CheckBoxPreference servReplyPref;
	private CheckBoxPreference promotionPref;
	private CheckBoxPreference priceDropPref;
	private CheckBoxPreference tradesOrderPref;
	private CheckBoxPreference eCouponPref;
	private Preference refereePref;
	
	/**
	 * Null until the first 705 reply arrives, and until then checkbox changes are not sent to the
	 * server.
	 */
	private NotifyProfileReturnCode notifyProfile;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Reflection failures are rethrown unchanged
		try
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.settings_preferences);
			// The same shared-preferences file name is used in onResume to read the guid.
			getPreferenceManager().setSharedPreferencesName(
					"com.torlanix.shared.preference");

			servReplyPref = (CheckBoxPreference) findPreference("pref_serv_reply");
			promotionPref = (CheckBoxPreference) findPreference("pref_promotion");
			priceDropPref = (CheckBoxPreference) findPreference("pref_price_drop");
			tradesOrderPref = (CheckBoxPreference) findPreference("pref_trades_order");
			eCouponPref = (CheckBoxPreference) findPreference("pref_ecoupon");
			// The e-coupon checkbox stays only when UiUtils.isZero(813) is true or the reflected
			// map has an ECoupon key. Otherwise it is removed from its category, but the field
			// still points to it and later setChecked calls still reach it.
			if (!UiUtils.isZero(813)
					&& !((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).containsKey("ECoupon"))
			{
				PreferenceGroup prefGroup = (PreferenceGroup) findPreference("pref_category");
				prefGroup.removePreference(eCouponPref);
			}
			// The version summary is a fixed string, not read from the package.
			findPreference("pref_version").setSummary(
					"1.15.0");
			findPreference("pref_clear").setOnPreferenceClickListener(
					this);
			findPreference("pref_rate").setOnPreferenceClickListener(
					this);
			// The referee entry is built in code and appended to the end of the screen only when
			// the map has a Referee key. Otherwise refereePref stays null and refreshReferee
			// returns at once.
			if (((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).containsKey("Referee"))
			{
				refereePref = new Preference(this);
				if (UiUtils.hasHoneycombMr2())
				{
					refereePref.setIcon(R.drawable.icon_common_recommend);
				}
				refereePref.setKey("pref_referee");
				refereePref.setTitle(R.string.setting_referee_title);
				refreshReferee();
				getPreferenceScreen().addPreference(refereePref);
			}

			// ActionBar
			ActionBar actionBar = getSupportActionBar();
			actionBar.setCustomView(
					UrlRouter.createTitleView(this, getString(R.string.actionbar_title_setting)),
					new ActionBar.LayoutParams(
							ActionBar.LayoutParams.WRAP_CONTENT,
							ActionBar.LayoutParams.WRAP_CONTENT,
							Gravity.CENTER));
			actionBar.setDisplayOptions(
					ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		}
		catch (Throwable thrown)
		{
			// rethrow never returns normally. Writing throw in front lets the compiler treat the
			// catch block as ending here.
			throw rethrow(thrown);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Runs each time the screen comes back, so a referee name saved while another screen was
		// in front is reflected here.
		refreshReferee();
	}

	/**
	 * Reads refereeName from this screen's shared preferences. Any non-null value disables the
	 * entry and shows msg2. Null shows msg1 and routes clicks to onPreferenceClick. An entry
	 * disabled here is never re-enabled by this method.
	 */
	private void refreshReferee()
	{
		if (null == refereePref)
		{
			return;
		}

		SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
		String refereeName = sharedPreferences.getString("refereeName",
				null);

		if (null != refereeName)
		{
			// Referee already set
			refereePref.setEnabled(false);
			refereePref.setSummary(R.string.setting_referee_msg2);
		}
		else
		{
			// Update summary
			refereePref.setSummary(R.string.setting_referee_msg1);
			refereePref.setOnPreferenceClickListener(this);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
        // Registered here and unregistered in onPause, so changes are only sent while the screen
        // is in front.
        getPreferenceScreen().getSharedPreferences().
        	registerOnSharedPreferenceChangeListener(this);

    	SharedPreferences sp = getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
		// A missing guid is sent as an empty string rather than left out.
		String guid = sp.getString("com.torlanix.app.guid", "");
		Request request = new Request(705);
		request.setMemoryCacheEnabled(true);
		request.put("com.torlanix.extra.guid", guid);
		executeRequest(request);
	}

	@Override
	public void onPause()
	{
		super.onPause();
        getPreferenceScreen().getSharedPreferences().
        	unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// Every key returns true, marking the click as handled, and keys other than these three do
		// nothing.
		if (preference.getKey().equals("pref_clear"))
		{
			// Clears both the memory and the disc image caches before showing the toast.
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
			UiUtils.showThrottledToast(this, getString(R.string.setting_clear_temp_msg));
		}
		else if (preference.getKey().equals("pref_rate"))
		{
			startActivity(AnnouncementOperation.ErrorDialogBuilder.createMarketIntent(this));
		}
		else if (preference.getKey().equals("pref_referee"))
		{
			// The referee screen opens through the generic content holder, which gets the
			// fragment's class name through the redirect action and the target-name extra.
			Intent openRefereeIntent = new Intent(
					this,
					ContentFragmentHolder.class);
			openRefereeIntent.setAction("com.torlanix.CONTENT_REDIRECT");
			openRefereeIntent.putExtra("com.torlanix.extra.targetName", RefereeFragment.class.getName());
			startActivity(openRefereeIntent);
		}
		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key)
	{
		// Each key maps to one NotificationType, for example pref_price_drop to TraceList. The new
		// value comes from the preference file, and is false if it is missing.
		if (key.equals("pref_promotion"))
			updateProfileSwitch(NotificationType.Activity,
					sharedPreferences.getBoolean(key, false));
		else if (key.equals("pref_price_drop"))
			updateProfileSwitch(NotificationType.TraceList,
					sharedPreferences.getBoolean(key, false));
		else if (key.equals("pref_trades_order"))
			updateProfileSwitch(NotificationType.TradesOrder,
					sharedPreferences.getBoolean(key, false));
		else if (key.equals("pref_ecoupon"))
			updateProfileSwitch(NotificationType.ECoupon,
					sharedPreferences.getBoolean(key, false));
		else if (key.equals("pref_serv_reply"))
			updateProfileSwitch(NotificationType.CustomerService,
					sharedPreferences.getBoolean(key, false));

		// Once the profile is loaded, the whole profile is sent after any key change, not only
		// after the five switch keys.
		if (notifyProfile != null)
		{
			Request r = UrlRouter.buildNotifyProfileRequest(notifyProfile, LoginType.Common);
			executeRequest(r);
		}
	}
	
	/**
	 * Matches entries by comparing their type string with the enum constant's name. Every matching
	 * entry is set, and nothing happens before the profile is loaded.
	 */
	private void updateProfileSwitch(NotificationType notiType, boolean switchValue) 
	{
		if (notifyProfile == null)
			return;
		
		for (NotifyProfile profile : notifyProfile.Data.APPPushProfileList)
		{
			if (profile.type.equals(notiType.name()))
				profile.switchValue = switchValue;
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData)
	{
		// Only requests this screen issued and still tracks are handled. Removing the request
		// first means a repeated callback for it is ignored.
		if (requestList.contains(request))
		{
			requestList.remove(request);

			switch (request.getRequestType())
			{
			case 705:
				// Replaces any earlier profile. Replies to other request types fall to the default
				// case and are ignored.
				notifyProfile = resultData
					.getParcelable("com.torlanix.extra.notifyProfileGet");
				// Entries whose type matches none of the five names are skipped.
				for (NotifyProfile profile : notifyProfile.Data.APPPushProfileList)
				{
					if (profile.type
						.equals(NotificationType.Activity.name()))
					{
						promotionPref
							.setChecked(profile.switchValue);
					}
					else if (profile.type
						.equals(NotificationType.TraceList.name()))
					{
						priceDropPref
							.setChecked(profile.switchValue);
					}

					else if (profile.type
						.equals(NotificationType.TradesOrder.name()))
					{
						tradesOrderPref
							.setChecked(profile.switchValue);
					}
					else if (profile.type
						.equals(NotificationType.ECoupon.name()))
					{
						eCouponPref
							.setChecked(profile.switchValue);
					}
					else if (profile.type
						.equals(NotificationType.CustomerService.name()))
					{
						servReplyPref
							.setChecked(profile.switchValue);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Because T is only known through an unchecked cast, any Throwable, checked or not, is thrown
	 * without being wrapped or declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
