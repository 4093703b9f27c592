/*
 * Hosts login and register tabs and forwards each lifecycle step to a Facebook UiLifecycleHelper
 * so the session is tracked and saved. The arguments built by newInstance reach the login tab and
 * decide how the action bar is drawn. A one-time tab index in the arguments selects the starting
 * tab.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s000813.R;

public class LoginTabFragment extends BaseTabFragment {
    private final String tag = getClass().getSimpleName();

    private UiLifecycleHelper lifecycleHelper;
    private FacebookSessionCallback sessionCallback;

    public LoginTabFragment() {
	// The callback is made in the constructor so it exists before onCreate hands it to the
	// lifecycle helper.
	this.sessionCallback = new FacebookSessionCallback(this);
    }

    /**
     * Packs the target fragment's name and arguments and the home-button flag into this fragment's
     * arguments, which the login tab receives as its own.
     */
    public static final LoginTabFragment newInstance(String realFragmentName,
	    Bundle realFragmentArgs, boolean showHomeButton) {
	LoginTabFragment f = new LoginTabFragment();
	Bundle args = new Bundle();
	args.putString("com.torlanix.extra.realFragmentName", realFragmentName);
	args.putBundle("com.torlanix.extra.realFragmentArgs", realFragmentArgs);
	args.putBoolean("com.torlanix.extra.loadHomeBtn", showHomeButton);
	args.putBoolean("bundle.extra.poststicky", false);
	f.setArguments(args);
	return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Created in onCreate because it needs the activity, then given the saved state so an earlier
	// session can be restored.
	this.lifecycleHelper = new UiLifecycleHelper(getActivity(),
		this.sessionCallback);
	this.lifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);

	addTab(getString(R.string.btn_label_login), LoginFragment.class,
		getArguments());
	addTab(getString(R.string.btn_label_register),
		UserRegisterFragment.class, null);

	// With loadHomeBtn set, the shared logo action bar is used. Otherwise a centred logo image
	// becomes the custom view, and the display options turn on the logo, home and custom view
	// together so that image appears.
	if (getArguments() != null) {
	    if (this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn")) {
		UiUtils.setLogoActionBar(getSherlockActivity()
			.getSupportActionBar(), getActivity());
	    } else {
		FragmentActivity activity = getActivity();
		com.actionbarsherlock.app.ActionBar bar = getSherlockActivity()
			.getSupportActionBar();
		ImageView logo = new ImageView(activity);
		logo.setImageResource(R.drawable.logo_nav);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		bar.setCustomView(logo, params);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO
			| ActionBar.DISPLAY_SHOW_HOME
			| ActionBar.DISPLAY_SHOW_CUSTOM);
	    }
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	this.lifecycleHelper.onResume();

	// The tab index is applied once and then removed, so later resumes keep the tab the user
	// chose; this reads the arguments without a null check.
	if (this.getArguments().containsKey("logintabfragment.tab.key")) {
	    int tab = this.getArguments().getInt("logintabfragment.tab.key");
	    this.viewPager.setCurrentItem(tab);
	    this.getArguments().remove("logintabfragment.tab.key");
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	this.lifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	this.lifecycleHelper.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Forwarding the result lets the lifecycle helper finish a Facebook login started from either
	// tab.
	this.lifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	this.lifecycleHelper.onSaveInstanceState(outState);
    }

    /**
     * Session changes are handled by LoginFragment through its own callback.
     */
    final void onSessionStateChange(Session session, SessionState state, Exception exception) {
    }

    /**
     * Finished requests are ignored here.
     */
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

    }
}
