/*
 * For each page selected in the main fragment's pager, stores that page's title as the host's
 * analytics page name and sends a screen view named "Main_" plus the title; for example, a page
 * titled "Sale" is reported as "Main_Sale". Scroll callbacks are ignored.
 */
package app.shop;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
    private ShopMainFragment host;

    PageChangeListener(final ShopMainFragment host) {
        this.host = host;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public final void onPageSelected(int arg0) {
        host.analyticsPageName = (String) host.pagerAdapter.getPageTitle(arg0);
        UrlRouter.sendScreenViewWithCustomData("Main_" + host.analyticsPageName);
    }
}
