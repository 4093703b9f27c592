/*
 * Opens a ConfirmDialogFragment3 for the current shop when the view is clicked. The fragment's
 * shop id goes into the argument bundle, and the new fragment is pushed through FragmentNavigator
 * with the back-stack flag set.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;

final class ShopListClickListener implements View.OnClickListener {
    private ShopDetailFragment fragment;

    ShopListClickListener(ShopDetailFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.o2oshop.shoplist.ShopId", this.fragment.shopId);
        SherlockFragmentActivity sherlockActivity = this.fragment.getSherlockActivity();
        FragmentNavigator navigator = new FragmentNavigator(this.fragment.getActivity());
        // Fragment.instantiate creates the dialog fragment from its class name and attaches the
        // bundle as its arguments.
        navigator.fragment = Fragment.instantiate(this.fragment.getSherlockActivity(), ConfirmDialogFragment3.class.getName(), bundle);
        navigator.addToBackStack = true;
        UiUtils.executeTransaction(sherlockActivity, navigator);
    }
}
