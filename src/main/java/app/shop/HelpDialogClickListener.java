/*
 * On any dialog button, opens a browser fragment for the login info URL in the login fragment's
 * activity and adds it to the back stack, so Back returns to the login screen.
 */
package app.shop;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

final class HelpDialogClickListener implements DialogInterface.OnClickListener {
    
    private LoginFragment fragment;
	
	HelpDialogClickListener(LoginFragment _this){
		fragment = _this;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id){
        FragmentActivity activity = fragment.getActivity();
        FragmentNavigator args = new FragmentNavigator(fragment.getActivity());
        args.fragment = BrowserFragment.newInstance(AppUrls.loginInfoUrl);
        args.addToBackStack = true;
        UiUtils.executeTransaction(activity, args);
    }
}
