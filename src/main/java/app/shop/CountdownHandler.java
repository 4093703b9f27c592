/*
 * Handler for a coupon detail fragment: message 0 carries an Integer count that is formatted into
 * the countdown text, message 1 rebuilds the view, and other codes are ignored.
 */
package app.shop;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
	private CouponDetailBaseFragment owner;
	CountdownHandler(final CouponDetailBaseFragment owner){
		this.owner = owner;
	}
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		switch (what) {
		case 0:
			int count = (Integer) msg.obj;
			owner.countDownText.setText(CouponDetailBaseFragment.formatCountDown(owner, count));
			break;
		case 1:
			owner.setupView();
			break;
		}

	}
}
