/*
 * On click, sends an ecoupon_log / send_notification event, then asks the e-coupon promotion
 * fragment to fetch gift members.
 */
package app.shop;

import android.view.View;

final class SendNotificationClickListener implements View.OnClickListener {
	
	private ECouponPromotionListFragment2 fragment;
	
	SendNotificationClickListener(ECouponPromotionListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		UrlRouter.sendEvent("ecoupon_log", "send_notification", "");
		fragment.fetchGiftMembers();
		
	}
	
}
