package app.shop;

/**
 * 「提醒好友」按鈕的 tag: 按下時送出 ECouponFBpushEvent(friendId, group).
 */
public final class FbPushHelper {

	static final class FbPushTag {
		final ECouponPromotionAdapter adapter;
		final String friendId;
		final Object group;

		FbPushTag(ECouponPromotionAdapter adapter, String friendId, Object group) {
			this.adapter = adapter;
			this.friendId = friendId;
			this.group = group;
		}
	}
}
