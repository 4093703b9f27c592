/*
 * Click handler on the register screen that opens CantRegisterFragment through a FragmentNavigator
 * transaction added to the back stack, so pressing back leaves the new fragment.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class ActivityLaunchClickListener implements View.OnClickListener {
	private UserRegisterFragment fragment;

	ActivityLaunchClickListener(final UserRegisterFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		FragmentActivity activity = this.fragment.getActivity();
		FragmentNavigator navigator = new FragmentNavigator(fragment.getActivity());
		navigator.fragment = new CantRegisterFragment();
		navigator.addToBackStack = true;
		UiUtils.executeTransaction(activity, navigator);
	}
}
