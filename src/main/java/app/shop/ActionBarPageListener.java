/*
 * Keeps the action bar's navigation selection in step with the pager: each time a page is
 * selected, the matching navigation item is selected.
 */
package app.shop;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;

final class ActionBarPageListener extends ViewPager.SimpleOnPageChangeListener
{
	private ViewPagerHolder pager;
	private ActionBar       actionBar;

	ActionBarPageListener( ViewPagerHolder f, ActionBar bar )
	{
		this.pager = f;
		this.actionBar = bar;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.SimpleOnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public final void onPageSelected( int position )
	{
		// The page index is used directly as the navigation index, so tabs and pages must be in
		// the same order and of the same count.
		this.actionBar.setSelectedNavigationItem( position );
		return;
	}
}
