/*
 * Handles a dialog button press by opening the shop map, but only when Google Play services report
 * SUCCESS on this device; otherwise the press does nothing.
 */
package app.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * 检查Play服务的对话框按钮Listener
 */
final class PlayServicesDialogClickListener implements DialogInterface.OnClickListener {

    PlayServicesDialogClickListener(ConfirmDialogFragment3 baseDialogFragment, Bundle args) {

        this.fragment = baseDialogFragment;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The button index is ignored, so every button of the dialog takes this same path.
        boolean ok = (GooglePlayServicesUtil.isGooglePlayServicesAvailable(fragment.activity) == ConnectionResult.SUCCESS);
        if (ok) {
            // 支援PlayService 就打开地图
            SherlockFragmentActivity activity = fragment.getSherlockActivity();
            // The map fragment is built from the stored args and handed to a FragmentNavigator
            // with addToBackStack set before UiUtils.executeTransaction runs it.
            Fragment newFragment = Fragment.instantiate(fragment.activity,
                    ShopMapFragment.class.getName(), args);
            FragmentNavigator fragmentNavigator = new FragmentNavigator(
                    fragment.getActivity());
            fragmentNavigator.fragment = newFragment;
            fragmentNavigator.addToBackStack = true;
            UiUtils.executeTransaction(activity, fragmentNavigator);
        }
    }

    private Bundle args;
    private ConfirmDialogFragment3 fragment;
}
