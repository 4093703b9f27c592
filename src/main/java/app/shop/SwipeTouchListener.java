/*
 * Shows or hides the host's tab bar from the vertical direction of a touch. The down y is stored
 * in the owner's scrollRatio and compared on up: down at 300 and up at 420 shows the bar, while up
 * at 250 hides it. Returning false lets the view keep handling the touch.
 */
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
		    scrollOwner.scrollRatio = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getY() > scrollOwner.scrollRatio) { // swipe down:

				if (scrollOwner.parentHost.getTabBarState() != 1) {
					scrollOwner.parentHost.showTabBar();
				}
			} else {
				if (scrollOwner.parentHost.getTabBarState() != 2) {
					scrollOwner.parentHost.hideTabBar();

				}

			}
		}

		return false;
	}

}
