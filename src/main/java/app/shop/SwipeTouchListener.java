package app.shop;

import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener implements View.OnTouchListener {

    private SalePageListFragment3 scrollOwner;

	SwipeTouchListener(final SalePageListFragment3 scrollOwner) {
	  this.scrollOwner = scrollOwner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    scrollOwner.touchDownY = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getY() > scrollOwner.touchDownY) { // swipe down:

				if (scrollOwner.parentHost.getState() != 1) {
					scrollOwner.parentHost.expand();
				}
			} else {
				if (scrollOwner.parentHost.getState() != 2) {
					scrollOwner.parentHost.collapse();

				}

			}
		}

		return false;
	}

}
