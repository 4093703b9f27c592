/*
 * On each page selection, stores the selected page's title in the owning fragment's homeTitle and
 * sends a screen view named "Main_" plus that title, so the title "Sale" gives "Main_Sale". The
 * two scroll callbacks do nothing.
 */
package app.shop;

import android.support.v4.view.ViewPager;

final class TitleTrackingPageListener implements ViewPager.OnPageChangeListener
{

    private MallMainFragment tabFragment;
    TitleTrackingPageListener(MallMainFragment fragment)
    {
        this.tabFragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        this.tabFragment.homeTitle = (String)this.tabFragment.pagerAdapter.getPageTitle(position);
        UrlRouter.sendScreenViewWithCustomData((new StringBuilder("Main_")).append(this.tabFragment.homeTitle).toString());
    }
}
