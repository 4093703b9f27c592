/*
 * Checks whether a package is installed by scanning the installed-package list. The activity
 * constructor also opens the private shared preferences, which the no-arg constructor leaves null.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.torlanix.MainActivity;
import com.torlanix.TorlaNixApp;

import java.util.List;

/**
 * 偵測 Android System 是否安裝特定 app.
 */
public class InstalledAppHelper {
	public MainActivity activity;
	private SharedPreferences preferences;
	public InstalledAppHelper(MainActivity act) {
		this.activity = act;
		preferences = activity.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
	}
	
	public InstalledAppHelper() {		
	}
	
	public static boolean isAppInstalled(final String key) {
		final List<PackageInfo> packages = TorlaNixApp.getInstance().getPackageManager().getInstalledPackages(0);
		boolean found = false;
		for (PackageInfo packageInfo : packages) {
			// Exact package name match; the loop stops at the first hit, and false is returned
			// when no package matches.
			if (packageInfo.packageName.equals(key)) {
				found = true;
				break;
			}
		}
		return found;
	}
}
