/*
 * Plays the coupon screen's entry animation once, before its first frame: the root view is placed
 * over the caller's card rectangle from the top, left, width and height extras, then grown back to
 * full size over 250 ms. The values go into animationState so the back press can reverse them.
 */
package app.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

final class PreDrawAnimationListener implements ViewTreeObserver.OnPreDrawListener {
    private ShoppingCartSelectCouponActivity activity;

    PreDrawAnimationListener(final ShoppingCartSelectCouponActivity shoppingCartSelectCouponActivity) {
        this.activity = shoppingCartSelectCouponActivity;
    }

    @Override
    public final boolean onPreDraw() {
        this.activity.rootView.getViewTreeObserver().removeOnPreDrawListener(this);

        TouchState anim = this.activity.animationState;
        Intent intent = this.activity.getIntent();
        View viewToAnimate = this.activity.rootView;
        int topCardTop = intent.getIntExtra("top", 0);
        int topCardLeft = intent.getIntExtra("left", 0);
        int topCardWidth = intent.getIntExtra("width", 0);
        int topCardHeight = intent.getIntExtra("height", 0);
        int[] screenLocation = new int[2];
        viewToAnimate.getLocationOnScreen(screenLocation);
        // width and height hold translation offsets, measured from the top-left pivot; e.g. card
        // left 100 with the view at screen x 0, and card width 540 over view width 1080, give 100
        // and scale 0.5.
        anim.width = topCardLeft - screenLocation[0];
        anim.height = topCardTop - screenLocation[1];
        anim.scaleX = (float) topCardWidth / viewToAnimate.getWidth();
        anim.scaleY = (float) topCardHeight / viewToAnimate.getHeight();

        viewToAnimate.setPivotX(0f);
        viewToAnimate.setPivotY(0f);
        viewToAnimate.setScaleX(anim.scaleX);
        viewToAnimate.setScaleY(anim.scaleY);
        viewToAnimate.setTranslationX(anim.width);
        viewToAnimate.setTranslationY(anim.height);
        viewToAnimate.animate().setDuration(250).scaleX(1)
            .scaleY(1).translationX(0).translationY(0)
            .setInterpolator(new DecelerateInterpolator());
        return true;
    }
}
