/*
 * Keeps the action bar's navigation selection in step with a ViewPager: each page the pager
 * selects becomes the selected navigation item at the same index.
 */
package app.shop;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;

final class ActionBarPageChangeListener extends
		ViewPager.SimpleOnPageChangeListener {

	private BaseTabFragment owner;
	private ActionBar actionBar;

	ActionBarPageChangeListener(BaseTabFragment owner,
			ActionBar actionBar) {
		super();
		this.owner = owner;
		this.actionBar = actionBar;
	}

	@Override
	public final void onPageSelected(int position) {
		this.actionBar.setSelectedNavigationItem(position);
	}

}
