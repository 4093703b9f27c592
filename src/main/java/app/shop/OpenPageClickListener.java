/*
 * Click listener that pushes a new EcouponTabFragment, built with 0 and false, onto the given
 * MallHomeFragment's activity and adds it to the back stack.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class OpenPageClickListener implements View.OnClickListener {

	private MallHomeFragment fragment;
	
	OpenPageClickListener(MallHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		FragmentNavigator fn = new FragmentNavigator(fragment.getActivity());
		fn.fragment = EcouponTabFragment.newInstance(0, false);
		fn.addToBackStack = true;
		UiUtils.executeTransaction(activity, fn);
	}

}
