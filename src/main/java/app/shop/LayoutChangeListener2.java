package app.shop;

import android.view.View;

/**
 * 版面變動後重畫 IndicatorViewFlipper, 讓頁面指示標記依新的寬高重新定位.
 */
public final class LayoutChangeListener2 implements View.OnLayoutChangeListener
{
	private IndicatorViewFlipper flipper;

	public LayoutChangeListener2( IndicatorViewFlipper flipper )
	{
		this.flipper = flipper;
	}

	@Override
	public final void onLayoutChange( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
	{
		this.flipper.invalidate();
	}

}
