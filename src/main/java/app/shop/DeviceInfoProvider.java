package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 提供裝置識別碼 (UDID) 與圖片載入的預設顯示設定
 */
public class DeviceInfoProvider {
	public SharedPreferences preferences;
	private Context context;

	public DeviceInfoProvider(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * 已儲存的 UDID，沒有時用裝置 ID
	 */
	public String getUdid() {
		return preferences.getString("udidhelper.udid.param", getDeviceId());
	}

	/**
	 * TelephonyManager 的 device id，沒有時用 ANDROID_ID
	 */
	public String getDeviceId() {
		String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	/**
	 * 圖片載入的預設設定: 記憶體與磁碟快取
	 */
	public static DisplayImageOptions getDefaultOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	}

	public static DisplayImageOptions getDisplayOptions() {
		return getDefaultOptions();
	}
}
