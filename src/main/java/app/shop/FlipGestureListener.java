package app.shop;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 橫向滑動 IndicatorViewFlipper 時切換上一頁或下一頁.
 */
final class FlipGestureListener extends GestureDetector.SimpleOnGestureListener {

	private IndicatorViewFlipper flipper;

	FlipGestureListener(IndicatorViewFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// 讓點擊仍能傳到 banner 的子 view
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		if (velocityX < 0) {
			IndicatorViewFlipper.flipToNext(this.flipper);
		} else {
			IndicatorViewFlipper.flipToPrevious(this.flipper);
		}
		return true;
	}
}
