/*
 * Shows a coupon screen with two tabs, all coupons and the user's own coupons, each a list
 * fragment told which list to load by a tag string and shop id 813. Arguments given to this
 * fragment steer it: a home-button flag changes the action bar title and is copied into each tab's
 * arguments, and an optional default tab index is applied once on resume.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s000813.R;

/**
 * Coupon screen with an "all coupons" tab and a "my coupons" tab.
 */
public class CouponListFragment2 extends ActionBarFragment
{

	@Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // with the home button flag the action bar title also gets a home button
        if (getArguments() != null ? getArguments().getBoolean("com.torlanix.extra.loadHomeBtn") : false)
        {
            // The return after this call keeps the plain title below from overwriting it.
            UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), true,
                    R.string.sidebar_coupon_list);
            return;
        }
        UrlRouter.setActionBarTitle(getSherlockActivity(), R.string.sidebar_coupon_list);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Reports a screen view with a fixed screen label each time the fragment starts.
        UrlRouter.sendScreenViewWithCustomData("優惠券專區");
    }

    /**
     * If a default tab was passed in, select it once and drop the argument.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if(getArguments() != null && getArguments().containsKey("com.torlanix.coupon.defaultTab"))
        {
            this.setCurrentPage(getArguments().getInt("com.torlanix.coupon.defaultTab"));
            // Removing the key makes the default tab apply only on the first resume, so coming
            // back later keeps the tab the user chose.
            getArguments().remove("com.torlanix.coupon.defaultTab");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        // Only requests this fragment put in requestList are handled; each is removed once
        // finished.
        if(requestList.contains(request))
        {
            requestList.remove(request);
            switch(request.getRequestType())
            {

            }
        }
    }

    @Override
    public final void populateTabs()
    {
        // When UiUtils.isZero reports true for shop id 813, the all-coupons tab uses
        // MallCouponListFragment with the same tag, flag and shop id; otherwise it uses the shared
        // CouponListFragment builder.
        if (UiUtils.isZero(813))
        {
            Bundle mMallCouponListFragment_Bundle = new Bundle();
            mMallCouponListFragment_Bundle.putString(
                    MallCouponListFragment.TAG,
                    "com.torlanix.coupon.allList");
            if (getArguments() != null &&
                    getArguments().containsKey("com.torlanix.extra.loadHomeBtn"))
            {
                mMallCouponListFragment_Bundle.putBoolean("com.torlanix.extra.loadHomeBtn",
                        getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
            }
            mMallCouponListFragment_Bundle.putInt("com.torlanix.coupon.shopid", 813);

            this.addTab(R.string.coupon_all_preferential_tab,
                    Fragment
                            .instantiate(getActivity(), MallCouponListFragment.class.getName(),
                                    mMallCouponListFragment_Bundle));
        }
        else
        {
            this.addTab(R.string.coupon_all_preferential_tab, createTabFragment("com.torlanix.coupon.allList"));
        }
        // The own-coupons tab is added second and always uses CouponListFragment.
        this.addTab(R.string.coupon_my_coupon_tab, createTabFragment("com.torlanix.coupon.receiveList"));
    }

    @Override
    public final void onPageSelected(int position)
    {
    }

    /**
     * Builds a CouponListFragment whose arguments hold the list tag, the home-button flag when
     * this fragment was given one, and shop id 813.
     */
    private Fragment createTabFragment( String tag)
    {
        Bundle args = new Bundle();
        args.putString(CouponListFragment.TAG,tag);
        if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn"))
        {
            args.putBoolean("com.torlanix.extra.loadHomeBtn", getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
        }
        args.putInt("com.torlanix.coupon.shopid", 813);
        return Fragment.instantiate(getActivity(), CouponListFragment.class .getName(),  args);
    }
}
