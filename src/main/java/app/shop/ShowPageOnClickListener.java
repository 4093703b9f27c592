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
        DeferredAction tranAnimation = new DeferredAction(fragment.getActivity());

        tranAnimation.fragment = ActionBarFragment.newInstance(GsonHolder.ecouponHowToUseUrl, false);
        DeferredAction anim = tranAnimation.setAnimation(TransitionAnimation.TransitionDirection.FromRightToLeft);
        anim.addToBackStack = true;
        AppUtils.executeTransaction(actitiy, anim);
    }
}
