/*
 * Handles a tap on the take button of CouponDetailFragment2. Logged-in users fire the take request
 * for the fragment's coupon id. Others are sent to a content fragment through UrlRouter, after a
 * bundle is built that sets the shopTaking flag.
 */
package app.shop;

import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;

final class TakeCouponClickListener implements View.OnClickListener {
	private CouponDetailFragment2 fragment;
	
	TakeCouponClickListener(CouponDetailFragment2 fragment) {
		this.fragment = fragment;
	}	
	
	@Override
	public final void onClick(View v) {
		if (this.fragment.isLoggedIn()) {
			// Request type 1505 with the coupon id as a string, the same take request onDataLoaded
			// fires once shopTaking is set.
			Request request = new Request(1505);
			request.put("com.torlanix.data.operation.coupon.take.couponId", String.valueOf(this.fragment.tabIndex));
			request.setMemoryCacheEnabled(true);
			this.fragment.fireRequest(request);
		}
	    else { // 尚未登入(會員)
	    	Bundle data = new Bundle();
            data.putInt("com.torlanix.coupon.couponId", this.fragment.tabIndex);
            data.putBoolean("com.torlanix.coupon.shopTaking", true);
            UrlRouter.openContentFragment(
                    this.fragment.getActivity(),
                    null,
                    null,
                    false,
                    0
                    );
	    }
	}
}
