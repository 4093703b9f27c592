/*
 * Button listener that asks CouponDetailFragment2 to show its exchange confirmation dialog and
 * ignores the returned showing flag.
 */
package app.shop;

import android.view.View;

final class UseCouponClickListener implements View.OnClickListener {
	private CouponDetailFragment2 fragment;
	
	UseCouponClickListener(CouponDetailFragment2 fragment) {
		this.fragment = fragment;
	}	
	
	@Override
	public final void onClick(View v) {
		this.fragment.handleExchange();
	}
}
