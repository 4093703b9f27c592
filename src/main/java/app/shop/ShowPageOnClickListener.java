/*
 * Opens the e-coupon how-to-use URL in a new BrowserFragment on click. It is pushed onto the back
 * stack with a right-to-left transition through FragmentNavigator and UiUtils.executeTransaction.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class ShowPageOnClickListener implements View.OnClickListener {
    private ECouponDetailFragment fragment;

    ShowPageOnClickListener(ECouponDetailFragment detailfragment) {
        fragment = detailfragment;
    }


    @Override
    public final void onClick(View view) {

        FragmentActivity actitiy = fragment.getActivity();
        FragmentNavigator tranAnimation = new FragmentNavigator(fragment.getActivity());

        tranAnimation.fragment = BrowserFragment.newInstance(AppUrls.ecouponHowToUseUrl, false);
        FragmentNavigator anim = tranAnimation.setAnimation(TransitionAnimation.TransitionType.FromRightToLeft);
        anim.addToBackStack = true;
        UiUtils.executeTransaction(actitiy, anim);
    }
}
