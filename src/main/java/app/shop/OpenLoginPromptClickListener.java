/*
 * Handles a click for a LoginFragment by building a FragmentNavigator for that fragment's activity
 * and running it through UiUtils.executeTransaction. The new fragment is added to the back stack
 * without a tag.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Opens the {@link ForgetPasswordFragment} on the back stack.
 *
 */
final class OpenLoginPromptClickListener implements View.OnClickListener {
    private LoginFragment fragment;

    OpenLoginPromptClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        FragmentNavigator navigator = new FragmentNavigator(this.fragment.getActivity());
        navigator.fragment = new ForgetPasswordFragment();
        navigator.addToBackStack = true;
        UiUtils.executeTransaction(activity, navigator);
    }
}
