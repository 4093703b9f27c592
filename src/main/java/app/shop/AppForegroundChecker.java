/*
 * Answers whether the app's own process is in the foreground by asking ActivityManager for the
 * running processes and scanning them with the Context given at construction.
 */
package app.shop;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class AppForegroundChecker {

	private Context context;
	public boolean foreground = false;
	public ForegroundListener listener;

	public AppForegroundChecker(Context context) {
		this.context = context;
	}

	public final boolean isAppInForeground() {
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = ((ActivityManager) this.context
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses();

		// getRunningAppProcesses can return null, which is treated as not in the foreground.
		if (runningAppProcessInfo == null) {
			return false;
		}

		String packageName = this.context.getPackageName();
		// Only a process whose name equals the package name exactly counts, so a process with any
		// other name never matches.
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessInfo) {
			if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& appProcessInfo.processName.equals(packageName)) {
				return true;
			}
		}

		return false;
	}

	public interface ForegroundListener {
		void onForegroundChanged(boolean foreground);
	}
}
