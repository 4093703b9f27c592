package app.shop;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

final class HideAnimatorListener implements Animator.AnimatorListener
{
    private SlidePanelHost owner;

    HideAnimatorListener(SlidePanelHost host)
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
        this.owner.panel.setVisibility(View.INVISIBLE);
        // 將容器往下推出畫面，推出的距離為面板高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.owner.panelContainer.getLayoutParams();
        layoutParams.bottomMargin = -this.owner.panel.getHeight();
        this.owner.panelContainer.setLayoutParams(layoutParams);
        this.owner.panelToggle.setEnabled(true);
        this.owner.panelAction.setEnabled(true);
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
