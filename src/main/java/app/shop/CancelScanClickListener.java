/*
 * Click listener that, for any clicked view, calls CouponDetailFragment.showExchangeDialog with
 * the fragment passed to its constructor.
 */
package app.shop;

import android.view.View;

final class CancelScanClickListener implements View.OnClickListener {
	
	private CouponDetailFragment owner;
	
	
	CancelScanClickListener(CouponDetailFragment detailFragment) {
		this.owner = detailFragment;
	}

	@Override
	public final void onClick(View v) {
		CouponDetailFragment.showExchangeDialog(this.owner);
	}

}
