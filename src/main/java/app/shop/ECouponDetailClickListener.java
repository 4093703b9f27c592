/*
 * Reads the ECouponCouponDetail stored as the clicked view's tag and pushes an
 * ECouponDetailFragment onto the back stack through ShareMenuHelper.launch. A coupon whose TypeDef
 * is "mix" in any case opens with its discount price and a false flag, sliding right to left. Any
 * other coupon opens by id with a true flag, sliding left to right.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.ECouponCouponDetail;

final class ECouponDetailClickListener
    implements View.OnClickListener
{
    private ECouponUseAdapter adapter;

    ECouponDetailClickListener(ECouponUseAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onClick(View view)
    {
        // ECouponUseAdapter.getView puts the row's detail on the detail button as its tag.
        ECouponCouponDetail detail = (ECouponCouponDetail)view.getTag();
        ECouponHelper helper = this.adapter.helper;
        if (detail.TypeDef.toLowerCase().equals("mix"))
        {
            FragmentActivity activity = this.adapter.fragment.getActivity();
            FragmentNavigator request = new FragmentNavigator(this.adapter.fragment.getActivity());
            request.fragment = ECouponDetailFragment.newInstanceWithDiscount(detail.ECouponId, detail.DiscountPrice, Boolean.valueOf(false));
            FragmentNavigator animatedRequest = request.setAnimation(TransitionAnimation.TransitionType.FromRightToLeft);
            animatedRequest.addToBackStack = true;
            ShareMenuHelper.launch(activity, animatedRequest);
            // The early return keeps the default branch below from launching a second fragment.
            return;
        }
        ECouponDetailFragment detailFragment = ECouponDetailFragment.newInstance(detail.ECouponId, Boolean.valueOf(true));
        FragmentActivity activity = this.adapter.fragment.getActivity();
        FragmentNavigator request = new FragmentNavigator(this.adapter.fragment.getActivity());
        // The setter order differs from the mix branch, but both requests have the fragment, the
        // animation and the back stack flag set before launch.
        request.addToBackStack = true;
        FragmentNavigator animatedRequest = request.setAnimation(TransitionAnimation.TransitionType.FromLeftToRight);
        animatedRequest.fragment = detailFragment;
        ShareMenuHelper.launch(activity, animatedRequest);
    }
}
