/*
 * Keeps the host's page counter text in step with the album pager. It shows the one-based selected
 * page over the adapter's page count, so position 2 of 5 pages shows 3/5.
 */
package app.shop;

import android.support.v4.view.ViewPager;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    PageIndicatorListener(InfomoduleDetailFragment host) {
        this.host = host;
    }

    private InfomoduleDetailFragment host;

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.host.indexTv.setText((1 + position) + "/"
                + this.host.albumAdapter.getCount());

    }

}
