package app.shop;

import android.view.MotionEvent;
import android.view.View;

final class GridTouchListener implements View.OnTouchListener {

	private SalePageListFragment2 fragment;

	GridTouchListener(SalePageListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.fragment.dragOffset = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (event.getY() > this.fragment.dragOffset) {
				// down
				if (this.fragment.parentCallback.getTabBarState() != 1) {
					this.fragment.parentCallback.showTabBar();
				}

			}
			else {
				// up
				if (this.fragment.parentCallback.getTabBarState() != 2) {
					this.fragment.parentCallback.hideTabBar();
				}
			}

		}
		return false;
	}

}
