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
        WebPageArgs args = new WebPageArgs(fragment.getActivity());
        args.url = UrlHelper.buildUrl(AppUrls.loginInfoUrl);
        args.addToBackStack = true;
        UiUtils.openWebPage(activity, args);
    }
}
