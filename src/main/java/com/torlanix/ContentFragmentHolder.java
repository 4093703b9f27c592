/*
 * Hosts one content screen inside a Sherlock activity and decides which fragment or activity to
 * show from the launching intent. onCreate first offers the intent to an IntentRouter, then falls
 * back to two custom actions: one builds a fragment from a class name and arguments, the other
 * resolves a shop layout template into an intent or a fragment navigator. A Facebook session
 * helper is opened in onCreate, hooked to the active session between onStart and onStop, fed
 * activity results and saved with the instance state. Back presses are first broadcast, then
 * offered to payment-finish or coupon-detail fragments before default handling.
 */
package com.torlanix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.facebook.Session;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.event.ContentHolderBackPressEvent;
import com.torlanix.shop.s000813.R;

import app.shop.BackPressInterceptor;
import app.shop.BranchSession;
import app.shop.CouponDetailBaseFragment;
import app.shop.EventBus;
import app.shop.FacebookLoginHelper;
import app.shop.FacebookSessionHelper;
import app.shop.FragmentNavigator;
import app.shop.IntentRouter;
import app.shop.PaymentFinishFragment;
import app.shop.UiUtils;
import app.shop.UrlRouter;

public class ContentFragmentHolder extends SherlockFragmentActivity {

	/**
	 * Kept as a field so onNewIntent routes later intents with the same router built in onCreate.
	 */
	private IntentRouter intentRouter;
	private FacebookLoginHelper sessionComponents;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this precedes
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);

		this.sessionComponents = new FacebookLoginHelper(this);
		// Passing the saved state lets the session restored by onSaveInstanceState be reopened
		// after recreation.
		this.sessionComponents.sessionHelper.openSession(savedInstanceState);

		this.setContentView(R.layout.content_holder);

		UrlRouter.createTitleView(this, "");

		IntentRouter intentRouter = this.intentRouter = new IntentRouter(this, new FragmentNavigator(this));
		// A true result means the router has already handled the intent; only unhandled intents
		// reach the action checks below.
		if (intentRouter.route(this.getIntent())) {
		} else {
			Intent intent = this.getIntent();
			String action = intent.getAction();
			if (action == null) {
				// With no action nothing is placed in the content frame and the activity stays
				// open on the bare layout.
				return;
			} else if (action.equals("com.torlanix.CONTENT_REDIRECT")) {
				// The target fragment class is given by name, so Fragment.instantiate builds it
				// reflectively with the supplied argument bundle.
				Fragment fragment = Fragment.instantiate(this,
						this.getIntent().getStringExtra("com.torlanix.extra.targetName"),
						this.getIntent().getBundleExtra("com.torlanix.extra.targetArguments"));

				FragmentNavigator navigator = new FragmentNavigator(this);
				navigator.fragment = fragment;
				UiUtils.executeTransaction(this, navigator);
			} else if (action.equals("com.torlanix.LAYOUT_TEMPLATE_TARGET")) {
				// A missing shop id extra defaults to 0; the result is null, an Intent or a
				// FragmentNavigator, and each case is handled below.
				Object target = UrlRouter.resolveLayoutTarget(
						this,
						this.getIntent().getIntExtra("com.torlanix.extra.shopId", 0),
								(LayoutTemplateData)this.getIntent().getParcelableExtra("com.torlanix.extra.layoutTemplateData"));
				if (target == null) {
					// Nothing could be resolved, so the empty holder closes.
					this.finish();
				} else if (target instanceof Intent) {
					this.startActivity((Intent)target);
					this.finish();
				} else if (target instanceof FragmentNavigator) {
					FragmentNavigator navigator = (FragmentNavigator)target;
					// Not adding to the back stack means Back leaves the activity rather than
					// showing an empty frame.
					navigator.addToBackStack = false;
					navigator.commit();
					// Runs the commit at once so the fragment exists before onCreate returns.
					this.getSupportFragmentManager().executePendingTransactions();
				}
			}
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		this.intentRouter.route(intent);
	}

	@Override
	public void onStart() {
		super.onStart();

		FacebookSessionHelper sessionHelper = this.sessionComponents.sessionHelper;
		// Registered here and removed in onStop, so the helper only hears session changes while
		// the activity is started.
		Session.getActiveSession().addCallback(sessionHelper);
	}

	@Override
	public void onStop() {
		super.onStop();

		FacebookSessionHelper sessionHelper = this.sessionComponents.sessionHelper;
		Session.getActiveSession().removeCallback(sessionHelper);

		// The Branch session is closed each time the activity stops.
		BranchSession.getInstance(this.getApplicationContext()).closeSession();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		FacebookSessionHelper sessionHelper = this.sessionComponents.sessionHelper;
		// Forwards results so a Facebook login started from this activity can complete its
		// session.
		Session.getActiveSession().onActivityResult((Activity)sessionHelper.activity, requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		FacebookSessionHelper.saveSession(outState);
	}

	@Override
	public void onBackPressed() {

		// The event is posted on every back press, before any fragment gets a chance to consume
		// it.
		EventBus.getDefault().post(new ContentHolderBackPressEvent());

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);
		if (fragment != null && fragment instanceof PaymentFinishFragment) {

			BackPressInterceptor backPressInterceptor = (BackPressInterceptor)fragment;
			// A true result consumes the press and skips the default back behaviour.
			if(backPressInterceptor.handleBackPress()){
				return;
			}

		} else if (fragment != null && fragment instanceof CouponDetailBaseFragment) {
			CouponDetailBaseFragment couponFragment = (CouponDetailBaseFragment)fragment;
			if(couponFragment.handleBack()){
				return;
			}
		}


		super.onBackPressed();
	}

}
