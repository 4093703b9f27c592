/*
 * Re-enables an ActionBarToggle's checkbox and root view when an animation ends; the start, cancel
 * and repeat callbacks do nothing.
 */
package app.shop;

import android.animation.Animator;

/**
 * Animation listener to set toggle button to be enabled after animation completed.
 */
final class ButtonEnableAnimatorListener implements Animator.AnimatorListener {
    ButtonEnableAnimatorListener(ActionBarToggle abt) {
        _abt = abt;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        _abt.toggleCheckBox.setEnabled(true);
        _abt.rootView.setEnabled(true);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * Toggle whose views are re-enabled; set once in the constructor.
     */
    private ActionBarToggle _abt;
}
