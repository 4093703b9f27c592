package app.shop;

import android.view.View;
import android.view.animation.Animation;

/**
 * 舊版 (Honeycomb 以前) 收起動畫結束後, 隱藏內容並重新啟用開關.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    private ActionBarToggle toggle;

    HideAnimationListener(ActionBarToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        toggle.expandView.setVisibility(View.GONE);
        toggle.toggleCheckBox.setEnabled(true);
        toggle.rootView.setEnabled(true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
