/*
 * Builds an action-bar toggle whose checkbox and root view both slide a content panel (expandView)
 * and a background (slideView) in from above or back out. createView inflates the layout and wires
 * both click paths to onToggleClick. expandView, slideView and handleView are public fields that
 * createView never sets, so the caller must assign them before the first click. A click disables
 * the checkbox and root view while the 400 ms slide runs, and the listener objects built with the
 * toggle act when the animation ends.
 */
package app.shop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s000813.R;

public class ActionBarToggle {
	public CheckBox toggleCheckBox;
	public HandleRelativeLayout handleView;
	public View slideView;
	public View rootView;
	public View expandView;
	public LayoutInflater inflater;

	// Slides the expandable content in or out when the toggle is clicked.
	static void onToggleClick(final ActionBarToggle toggle, final View view) {
		UrlRouter.sendEvent("ui_action", "branding", "品牌識別_開關");
		if (toggle.toggleCheckBox.getVisibility() == View.VISIBLE) {
			toggle.toggleCheckBox.setEnabled(false);
			toggle.rootView.setEnabled(false);
			if (toggle.expandView.getVisibility() == View.VISIBLE) {
				toggle.hideContent();
				toggle.handleView.setVisibility(View.INVISIBLE);
				toggle.handleView.setIsHandle(false);
				return;
			}
			// From Honeycomb on, both views move by the panel's pixel height, e.g. a 300 px panel
			// animates translationY from -300 to 0 on each view.
			if (UiUtils.hasHoneycomb()) {
				toggle.expandView.setVisibility(View.VISIBLE);

				ObjectAnimator contentAnim, bgAnim;
				contentAnim = ObjectAnimator.ofFloat(toggle.expandView, "translationY", -toggle.expandView.getHeight(), 0);
				contentAnim.setDuration(400);

				bgAnim = ObjectAnimator.ofFloat(toggle.slideView, "translationY", -toggle.expandView.getHeight(), 0);
				bgAnim.setDuration(400);

				AnimatorSet show = new AnimatorSet();
				show.playTogether(contentAnim, bgAnim);
				show.start();
				show.addListener(new ButtonEnableAnimatorListener(toggle));
			} else {
				// Older platforms use a view animation with offsets relative to each view itself,
				// so -1.0 means one of that view's own heights; fillAfter keeps the views at the
				// end position.
				TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
						0, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
				translate.setDuration(400);
				translate.setFillAfter(true);
				translate.setFillEnabled(true);
				toggle.expandView.setVisibility(View.VISIBLE);
				toggle.expandView.startAnimation(translate);
				toggle.slideView.startAnimation(translate);
				translate.setAnimationListener(new ShowAnimationListener(toggle));
			}
			toggle.handleView.setVisibility(View.VISIBLE);
			toggle.handleView.setIsHandle(true);
		}
	}

	public final View createView(final int height, final int width, final int contentBodyColor) {
		inflater = LayoutInflater.from(TorlaNixApp.getInstance());
		rootView = inflater.inflate(R.layout.actionbar_text_toggle, null);
		toggleCheckBox = (CheckBox) rootView.findViewById(R.id.actionbar_toggle_btn);
		StateListDrawable drawable = new StateListDrawable();
		// The checked entry is added before the empty state set because a StateListDrawable uses
		// the first entry that matches, and an empty set matches every state.
		drawable.addState(new int[] { android.R.attr.state_checked }, new CheckedIconDrawable(contentBodyColor));
		drawable.addState(new int[] {}, new UncheckedIconDrawable(contentBodyColor));
		toggleCheckBox.setButtonDrawable(drawable);
		toggleCheckBox.setOnClickListener(new DelegatingClickListener(this));

		rootView.setOnClickListener(new ToggleClickListener(this));
		updateCheckState();
		return rootView;
	}

	public void updateCheckState() {
		if (toggleCheckBox != null) {
			// Checked is true when expandView is null or not VISIBLE, and false only while the
			// panel is shown.
			boolean isChecked = expandView != null && expandView.getVisibility() == View.VISIBLE ? false : true;
			if (!isChecked) {
				toggleCheckBox.setChecked(false);
			} else {
				toggleCheckBox.setChecked(true);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void hideContent() {

		if (UiUtils.hasHoneycomb()) {

			ObjectAnimator contentAnim, bgAnim;
			// Reverse of the show slide: translationY runs from 0 to minus the panel height, e.g.
			// 0 to -300.
			contentAnim = ObjectAnimator.ofFloat(expandView, "translationY", 0, -expandView.getHeight());
			contentAnim.setDuration(400);

			bgAnim = ObjectAnimator.ofFloat(slideView, "translationY", 0, -expandView.getHeight());
			bgAnim.setDuration(400);

			AnimatorSet show = new AnimatorSet();
			show.playTogether(contentAnim, bgAnim);
			show.start();

			show.addListener(new HideAnimatorListener(this));
		} else {
			TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
			translate.setDuration(400);
			translate.setFillAfter(true);
			translate.setFillEnabled(true);
			expandView.startAnimation(translate);
			slideView.startAnimation(translate);
			translate.setAnimationListener(new HideAnimationListener(this));

		}

	}
}
