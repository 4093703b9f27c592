/*
 * When the sliding menu opens, posts the onSlidingMenuOpened event on the shared EventBus and
 * records a screen view for the side page.
 */
package app.shop;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.torlanix.MainActivity;

/** {@link SlidingMenu} 開啟時所啟用的動作實作. */
public final class SlidingMenuOpenListener implements SlidingMenu.OnOpenedListener {
	private MainActivity act;

	public SlidingMenuOpenListener(MainActivity activity) {
		act = activity;
	}

	@Override
	public final void onOpened() {
		EventBus.getInstance().post("onSlidingMenuOpened");
		UrlRouter.sendScreenViewWithCustomData("側邊頁");
	}
}
