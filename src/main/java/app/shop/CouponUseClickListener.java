/*
 * Dialog button handler that builds a coupon-use request and passes it to the owning fragment's
 * fireRequest, adding latitude and longitude when the fragment holds a location. The fragment's
 * tabIndex is sent as the coupon id in both branches.
 */
package app.shop;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

final class CouponUseClickListener implements DialogInterface.OnClickListener {
	private CouponDetailBaseFragment owner;

	CouponUseClickListener(CouponDetailBaseFragment c) {
		owner = c;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (owner.location != null) {
			owner.fireRequest(UrlRouter.buildCouponUseRequest(owner.tabIndex, owner.location.getLatitude(), owner.location.getLongitude()));
			return;
		}
		// 無位置資訊時只送出 couponId
		int couponId = owner.tabIndex;
		// Request type 1504 carries the id as a string, with memory caching turned on for this
		// request.
		Request request = new Request(1504);
		request.put("com.torlanix.data.operation.coupon.use.couponId", String.valueOf(couponId));
		request.setMemoryCacheEnabled(true);
		owner.fireRequest(request);
	}
}
