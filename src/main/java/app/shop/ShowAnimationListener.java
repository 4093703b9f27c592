package app.shop;

import android.view.animation.Animation;

/**
 * 舊版 (Honeycomb 以前) 展開動畫結束後, 重新啟用開關.
 */
final class ShowAnimationListener implements Animation.AnimationListener {
    private ActionBarToggle toggle;

    ShowAnimationListener(ActionBarToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        toggle.toggleCheckBox.setEnabled(true);
        toggle.rootView.setEnabled(true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
