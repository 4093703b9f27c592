/*
 * Page-change listener that keeps the fragment's image counter text in step with the pager; only
 * onPageSelected does anything.
 */
package app.shop;

import android.support.v4.view.ViewPager;

final class PageIndicatorListener2 implements ViewPager.OnPageChangeListener {
	private ProductInfoFragment owner;

    PageIndicatorListener2(ProductInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Position is zero-based, so selecting the third of five pages shows "3/5"; the total is
        // read from the adapter on every change.
        this.owner.imageIndicator.setText((position + 1) + "/" + this.owner.imageAdapter.getCount());
    }
}
