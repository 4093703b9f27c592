package app.shop;

import android.animation.Animator;

/**
 * Runs an action on the animation state's handler once the exit animation has ended.
 */
final class AnimatorEndListener implements Animator.AnimatorListener {
    AnimatorEndListener(TouchState state, FinishAnimationAction action) {
        _state = state;
        _action = action;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        _state.handler.post(_action);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    private TouchState _state;
    private FinishAnimationAction _action;
}
