/*
 * Logs a shopper in by email or Facebook, spreads the returned AUTH cookie to the other shop
 * hosts, then loads follow-up data before leaving the screen. An email login answers as request
 * 601; a Facebook login starts when a sticky FBLoginEvent reaches onEventMainThread and answers as
 * request 602. Either success goes through completeLogin, which fires request 605. Its answer
 * fires the cart count and the trace list (802). Each answer that can finish the flow checks
 * isReadyToFinish, and once it passes, navigateToRealFragment opens the fragment named in the
 * arguments or closes the activity.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.Session;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.data.model.TraceSalePageList;
import com.torlanix.event.FBLoginEvent;
import com.torlanix.event.LoginStickyEvent;
import com.torlanix.shop.s000813.R;

import java.net.HttpCookie;

public class LoginFragment extends BaseFragment {

	/**
	 * Shown again whenever a login fails, so the user can retry.
	 */
	View loginView;
	ProgressBar progressBar;
	TextView idField;
	TextView pwdField;
	
	/**
	 * Its requestFragment fires the cart-count request once request 605 succeeds.
	 */
	private CartCountHelper loginHelper;
	FacebookLoginHelper presenter;

	/**
	 * Set by completeLogin to record which path succeeded; isReadyToFinish picks its checklist
	 * from these two flags.
	 */
	boolean isNormalLogin;
	boolean isFbLogin;	
	/**
	 * Start of the Facebook token step; onEventMainThread reports the time elapsed since it as
	 * "GetFbToken".
	 */
	long fbTokenStartTime;

	// We defer navigation setup with these flags until data is ready
	boolean isRequestsDone;
	boolean isTraceListLoaded;
	/**
	 * Consulted only on the Facebook path of isReadyToFinish.
	 */
	boolean isAuthReady;
	
	// start time of the server-side Facebook login, used for timing
	private long fbLoginStartTime;
	/**
	 * Holds the app guid; the Facebook server request is sent only when it is present.
	 */
	SharedPreferences prefs;

	FacebookUserManager authManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built from the parent fragment rather than this one.
		presenter = new FacebookLoginHelper(this.getParentFragment());
		prefs = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);

		loginHelper = new CartCountHelper(getActivity(), this);
		
		authManager = new FacebookUserManager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.user_login, container, false);

		// Restores the Facebook session saved by onSaveInstanceState.
		presenter.sessionHelper.openSession(savedInstanceState);

		progressBar = (ProgressBar) view
			.findViewById(R.id.user_login_progressbar);
		loginView = view.findViewById(R.id.login_ui);

		idField = (TextView) view.findViewById(R.id.user_login_id_field);
		pwdField = (TextView) view.findViewById(R.id.user_login_pwd_field);

		view.findViewById(R.id.user_login_btn).setOnClickListener(
			new LoginClickListener(this));
		view.findViewById(R.id.user_login_fb_btn).setOnClickListener(
			new FbLoginClickListener(this));
		view.findViewById(R.id.user_login_forgetpwd_btn).setOnClickListener(
			new OpenLoginPromptClickListener(this));

		return view;
	}


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onStart() {
		super.onStart();

		// Paired with the removal in onStop, so the session callback is attached only while the
		// fragment is started.
		Session.getActiveSession().addCallback(presenter.sessionHelper);

		UrlRouter.sendScreenViewWithCustomData("登入頁");
	}

	@Override
	public void onStop() {
		super.onStop();
		
		Session.getActiveSession().removeCallback(presenter.sessionHelper);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		FacebookSessionHelper.saveSession(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// register for sticky events
		EventBus eventBus = EventBus.getDefault();
		// The sticky flag makes a FBLoginEvent posted while this fragment was paused arrive as
		// soon as it resumes.
		eventBus.register(this, eventBus.defaultMethodName, true, 0);
	}

	@Override
	public void onPause() {
		UiUtils.hideKeyboard(getActivity(), idField);
		// Unregistering here keeps events from arriving while paused; the sticky registration in
		// onResume catches up on them.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		/**
		 * Drop unmatched responses from previous pages or voided requests. 
		 */
		if (!requestList.contains(request)) { 
			return;
		}
		
		// The progress bar is hidden only when no tracked request is still pending.
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
		requestList.remove(request);
		if (requestList.size() == 0) {
			progressBar.setVisibility(View.GONE);
		}

		switch (request.getRequestType()) {

		case 601: { // email login

			// API0001 counts as success; every other code shows the generic failure dialog.
			String code = ((ReturnCode) resultData.getParcelable("com.torlanix.extra.returnCode")).ReturnCode;

			if ( code.equals(ReturnCodeEnum.API0001.toString()) ) {
				completeLogin(false);
			} else {
				loginView.setVisibility(View.VISIBLE);

				AnnouncementOperation.ErrorDialogBuilder builder = new AnnouncementOperation.ErrorDialogBuilder(getActivity());
				builder.setTitleRes(R.string.user_login_failed);
				builder.setMessageRes(R.string.user_login_91_failed_msg);
				builder.show3();
			}

			return;
		} // end case
		
		// API0002 and API0003 each show their own message with a help link. Any other code falls
		// through to the break and changes nothing on screen.
		case 602: { // Facebook login

			ReturnCode returnCode = (ReturnCode) resultData.getParcelable("com.torlanix.extra.returnCode");
			String code = returnCode.ReturnCode;

			if (code.equals(ReturnCodeEnum.API0001.toString())) {

				completeLogin(true);

				return;

			} else if (code.equals(ReturnCodeEnum.API0002.toString())) {
				showLoginError(getString(R.string.user_login_fb_failed_msg_002));
				return;

			} else if (code.equals(ReturnCodeEnum.API0003.toString())) {
				showLoginError(getString(R.string.user_login_fb_failed_msg_003));
				return;
			}

			break;
		} // end case

		case 802: { // trace list

			TraceSalePageList data = (TraceSalePageList) resultData.getParcelable("com.torlanix.extra.traceSalePageList");
			FavoriteStore favoriteManager = new FavoriteStore(getActivity());
			// The trace list is stored before the flag is set, so a finished flow always has it
			// saved.
			favoriteManager.saveTraceList(data.data);

			isTraceListLoaded = true;
			
			if (isReadyToFinish())
				navigateToRealFragment();
			
			break;
		}

			
		case 605: { // follows a successful login
			
			// Marks the post-login request as done, then fetches cart count and trace list; the
			// check below usually fails until the trace list (802) also answers.
			isRequestsDone = true;
			
			Request cartCountRequest = new Request(901);
			// The shop id is passed as the string "813".
			cartCountRequest.put("com.torlanix.extra.shopId", Integer.toString(813));
			cartCountRequest.setMemoryCacheEnabled(true);
			loginHelper.requestFragment.fireRequest(cartCountRequest);
			fetchTraceList();
			
	        if (isReadyToFinish())
				navigateToRealFragment();

			break;
		} // end case
			
		} // end switch

	} // end onRequestFinished(...)

	@Override
	public void fireRequest(Request request) {
		super.fireRequest(request);

		// Guarded because a request can be fired before onCreateView has created the bar.
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void completeLogin(boolean isFbLogin) {

		// Expects the web API host to already hold an AUTH cookie from the login response.
		HttpCookie authCookie = UrlRouter.findCookie("https://webapi.shop.example/", "AUTH");
		SessionManager sessionMgr = SessionManager.getInstance(getActivity());
		String authValue = authCookie.getValue();
		// commit() writes the value synchronously before the cookie is copied to other hosts.
		sessionMgr.preferences.edit().putString("com.torlanix.cookie.auth", authValue).commit();

		// share the AUTH cookie with the other hosts
		HttpCookie webShopCookie = (HttpCookie) authCookie.clone();
		// Each copy is a clone, so changing its domain leaves the original cookie untouched.
		webShopCookie.setDomain("tw.shop.example");
		UrlRouter.setWebCookie(AppUrls.webShopUrl, webShopCookie.getName(), webShopCookie.getValue(),
			webShopCookie.getDomain(), webShopCookie.getPath());
		HttpCookie apiCookie = (HttpCookie) authCookie.clone();
		apiCookie.setDomain("api2.shop.example");
		UrlRouter.addCookie(AppUrls.apiUrl, apiCookie);
		HttpCookie ecouponCookie = (HttpCookie) authCookie.clone();
		ecouponCookie.setDomain("ecoupon.shop.example");
		UrlRouter.addCookie(AppUrls.ecouponUrl, ecouponCookie);
	
		if (isFbLogin) {
			// Reports elapsed milliseconds since the 602 request was sent; for example a start of
			// 1000 and a now of 3500 reports 2500.
			UrlRouter.sendTiming("LoginTime", "FbLoginTime", "GetAuth", Long.valueOf(System.currentTimeMillis()-fbLoginStartTime));
		}

		UiUtils.showToast(getActivity(), getString(R.string.user_login_success));
		LoginNotifier.onLoggedIn(getActivity());
		EventBus.getDefault().post("onUserLoggedIn");
		authManager.updateUserInfo();

		// The parameter shadows the field, so the field is set through this.
		if (isFbLogin) {
			this.isFbLogin = true;
		} else {
			isNormalLogin = true;
		}

		// Request 605 leads to the cart and trace-list requests in onRequestFinished.
		Request request = new Request(605);
		request.setMemoryCacheEnabled(true);
		fireRequest(request);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the login view again and a dialog whose positive button opens help and whose negative
	 * button only dismisses it.
	 */
	void showLoginError(String msg) {

		loginView.setVisibility(View.VISIBLE);

		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.setTitle(R.string.user_login_failed);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.learn_more, new HelpDialogClickListener(this));
		builder.setNegativeButton(R.string.i_understand, null);
		builder.show2();
	}
	
	/**
	 * Called on the main thread once the Facebook login has finished.
	 * 
	 * @param event
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(FBLoginEvent event) {
		
		// consume the sticky event
		EventBus.getDefault().removeStickyEvent(event);
		
		/* Receiving new info of a logged-in user from FB */
		Session session = Session.getActiveSession();
		// Fetches the Facebook profile in the background through FacebookUserCallback; this does
		// not affect the server login below.
		if (session != null && session.isOpened()) {
			com.facebook.Request.newMeRequest(session, new FacebookUserCallback(this)).executeAsync();
		}

		UrlRouter.sendTiming("LoginTime", "FbLoginTime", "GetFbToken", Long.valueOf(System.currentTimeMillis()-fbTokenStartTime));

		/* Begin server process */
		Session activeSession = Session.getActiveSession();
		if (activeSession != null && activeSession.isOpened()) {

			// Without a stored guid nothing is sent and the progress bar stays as it is.
			String guid = prefs.getString("com.torlanix.app.guid", null);
			if (guid != null) {
				fbLoginStartTime = System.currentTimeMillis();
				String token = activeSession.getAccessToken();
				Request request = new Request(602);
				request.setMemoryCacheEnabled(true);
				request.put("com.torlanix.extra.fbAppId", TorlaNixApp.getInstance().getString(R.string.fb_app_id));
				request.put("com.torlanix.extra.token", token);
				request.put("com.torlanix.extra.guid", guid);
				// The timestamp is taken just before sending so "GetAuth" timing covers only the
				// server round trip.
				this.fireRequest(request);
				progressBar.setVisibility(View.VISIBLE);	
				UiUtils.showToast(this.getActivity(), this.getString(R.string.toast_login_fb_processing));
			}

		}		
	} // end onEventMainThread(FBLoginEvent)

	/**
	 * Request 802 answers in onRequestFinished, which saves the list and sets isTraceListLoaded.
	 */
	private void fetchTraceList() {
		Request request;
		request = new Request(802);
		request.setMemoryCacheEnabled(true);
		request.put("com.torlanix.extra.shopId", Integer.toString(813));

		fireRequest(request);

	}
	
	/**
	 * Opens the fragment requested in the arguments, or finishes the activity.
	 */
	final void navigateToRealFragment() {
		
		// Returns without acting if the fragment is detached or was opened without arguments.
		if (getActivity() == null || getArguments() == null)
			return;
		
		// When asked, the target's arguments are also posted as a sticky LoginStickyEvent for
		// whoever registers next.
		if (getArguments().getBoolean("bundle.extra.poststicky")) {

			EventBus.getDefault().postSticky(new LoginStickyEvent(getArguments().getBundle("com.torlanix.extra.realFragmentArgs")));
		}
		
		String realFragmentName = getArguments().getString("com.torlanix.extra.realFragmentName");
		
		// The name is a class name passed to Fragment.instantiate; with no name the hosting
		// activity is finished instead.
		if (realFragmentName != null) {
			Fragment newF = Fragment.instantiate(
				getActivity(), 
				realFragmentName, 
				getArguments().getBundle("com.torlanix.extra.realFragmentArgs"));

			FragmentNavigator nav = new FragmentNavigator(getActivity());
			nav.fragment = newF;
			
			UiUtils.executeTransaction(getActivity(), nav);
		} else {
			getActivity().finish();
		}		
	}
	
	/**
	 * This only checks if current fragment has done all the setup required
	 */
	final boolean isReadyToFinish() {

		// Email login needs the trace list and the post-login request only.
		if (isNormalLogin) {
			
			/**
			 * We don't check if it isAuthReady because it is always true for normal-login case 
			 */
			return isTraceListLoaded && isRequestsDone;
			
		}
		// Facebook login also needs isAuthReady.
		if (isFbLogin) {
			
			return isAuthReady && isTraceListLoaded && isRequestsDone;
			
		}
		// Neither login path has succeeded yet.
		return false;
	}	

}
