/*
 * Bundles a Facebook session helper, member preferences and a friend holder for either an activity
 * or a fragment host. It shows Facebook request dialogs bound to that host and forwards activity
 * results to the active session.
 */
package app.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.torlanix.facebook.helper.FacebookFriend;

import java.util.Arrays;
import java.util.List;

public final class FacebookLoginHelper {
    public FacebookSessionHelper sessionHelper;
    private Activity hostActivity;
    public FbUserPreferences appSetting;
    public FacebookFriend friends;
    private Activity activity;
    /**
     * Shared login permission list; ECouponGetFragment passes it to loginWithPermissions.
     */
    public static List<String> permissions = Arrays.asList("public_profile", "user_friends", "email");
    private boolean initialized = false;
    private Fragment fragment;

    public FacebookLoginHelper(Activity activity) {
	this.friends = new FacebookFriend();
	this.sessionHelper = new FacebookSessionHelper(activity);
	this.appSetting = new FbUserPreferences(activity);

	this.activity = activity;
	this.hostActivity = activity;
    }

    /**
     * The activity is read from the fragment here, so the fragment must already be attached.
     * hostActivity stays null, and showRequestDialog then always takes the fragment branch.
     */
    public FacebookLoginHelper(Fragment fragment) {
	this.fragment = fragment;
	this.friends = new FacebookFriend();
	this.sessionHelper = new FacebookSessionHelper(fragment);

	this.activity = this.fragment.getActivity();
	this.appSetting = new FbUserPreferences(this.activity);
    }

    public final void showRequestDialog(List<String> receiverFbIdList,
	    String message, String dialogTitle,
	    WebDialog.OnCompleteListener listener) {

	FacebookRequestDialog dialog;
	// A fragment host takes precedence, so the dialog is built from the fragment when one was
	// given.
	if (fragment != null) {
	    dialog = new FacebookRequestDialog(fragment);
	} else {
	    dialog = new FacebookRequestDialog(hostActivity);
	}
	dialog.showRequestDialog(receiverFbIdList, message, dialogTitle,
		listener);
    }

   
    public final void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
	FacebookSessionHelper helper = sessionHelper;
	// Uses the session helper's activity, not this helper's own field, when handing the result to
	// the active session.
	Session.getActiveSession().onActivityResult((Activity) helper.activity,
		requestCode, resultCode, data);
    }

}
