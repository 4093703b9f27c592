/*
 * Page listener that, on each selection, moves the owner fragment's current index into lastIndex,
 * stores the new position, refreshes the page caption and tells the adapter to redraw; the scroll
 * callbacks do nothing.
 */
package app.shop;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

final class PageChangeListener2 implements ViewPager.OnPageChangeListener {

	private FacebookPhotoFragment owner;
	
	
	PageChangeListener2(FacebookPhotoFragment fbPhotoFragment) {
		this.owner = fbPhotoFragment;
	}

	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		this.owner.lastIndex = this.owner.currentIndex;
		this.owner.currentIndex = position;
		TextView textView = this.owner.pageText;
		// The total is read from the adapter at selection time, so the caption reflects the
		// adapter's current size.
		textView.setText(FacebookPhotoFragment.formatPageText(
				this.owner, position, this.owner.adapter.getCount()));
		this.owner.adapter.notifyDataSetChanged();
	}

}
