package app.shop;

import android.content.Intent;

/**
 * 通知 (GCM 推播、Geofence) 點選後開啟 WelcomePageActivity 的 Intent，
 * 帶著啟動完成後要開啟的頁面 (Class) 與是否將其置於 MainActivity 之上.
 */
public final class NotificationIntentBuilder {
	/** 啟動完成後要開啟的 Activity class (Serializable) */
	public static final String EXTRA_TARGET_CLASS = "com.torlanix.notification.extra.targetClass";
	public static final String TARGET_CLASS_EXTRA = EXTRA_TARGET_CLASS;
	public static final String TARGET_EXTRA = EXTRA_TARGET_CLASS;

	/** true: 目標頁面開在 MainActivity 之上 */
	public static final String EXTRA_FORCED_TOP_OF_STACK = "com.torlanix.notification.extra.forcedTopOfStack";
	public static final String ALT_TARGET_EXTRA = EXTRA_FORCED_TOP_OF_STACK;

	public Intent intent;

	public NotificationIntentBuilder() {
	}

	public static Class resolveTargetClass(Intent intent) {
		return (Class) intent.getSerializableExtra(TARGET_EXTRA);
	}
}
