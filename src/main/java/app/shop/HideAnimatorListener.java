/*
 * Completes the hide animation of an ActionBarToggle. When the animation ends, it makes the expand
 * view invisible and pushes the slide view down with a negative bottom margin. It then re-enables
 * the toggle checkbox and the root view. The start, cancel and repeat callbacks do nothing.
 */
package app.shop;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

final class HideAnimatorListener implements Animator.AnimatorListener
{
    private ActionBarToggle owner;

    HideAnimatorListener(ActionBarToggle host)
    {
        this.owner = host;
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        this.owner.expandView.setVisibility(View.INVISIBLE);
        // 將容器往下推出畫面，推出的距離為面板高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.owner.slideView.getLayoutParams();
        // An INVISIBLE view keeps its layout, so getHeight still returns the panel height. For
        // example, a 200 px panel gives a bottomMargin of -200.
        layoutParams.bottomMargin = -this.owner.expandView.getHeight();
        this.owner.slideView.setLayoutParams(layoutParams);
        this.owner.toggleCheckBox.setEnabled(true);
        this.owner.rootView.setEnabled(true);
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }
}
