/*
 * Keeps the action bar's tab selection in step with the pager as pages are selected, and tells the
 * fragment the new position.
 */
package app.shop;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
 
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	private ActionBarFragment pageHandler;
	private ActionBar actionBar;

   TabPageChangeListener(ActionBarFragment pageHandler, ActionBar actionBar) {
      this.pageHandler = pageHandler;	// tab fragment.
      this.actionBar = actionBar;		// action bar.
   }

   @Override
   public final void onPageSelected(int position) {
      // The action bar is updated first and the fragment is told second, so the fragment sees the
      // tab already moved.
      actionBar.setSelectedNavigationItem(position);
      pageHandler.onPageSelected(position);
   }

   /**
    * Scroll callbacks are required by the interface and do nothing here.
    */
   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset,
         int positionOffsetPixels) {
   }
}
