/*
 * On the first layout of the toggle's expandable view, it shifts that view and the slide view up
 * by the expandable view's height and sets a matching negative bottom margin. Both start out
 * hidden above.
 */
package app.shop;

import android.view.View;
import android.widget.RelativeLayout;

public final class LayoutChangeListener implements View.OnLayoutChangeListener
{
	private ActionBarToggle target;

	public LayoutChangeListener( ActionBarToggle source )
	{
		this.target = source;
	}

	@Override
	public final void onLayoutChange( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
	{
		// Removing itself first makes this run once, at the first layout, when the height is
		// known.
		this.target.expandView.removeOnLayoutChangeListener( this );
		// With a measured height of 120px, both views move up 120px and the slide view's bottom
		// margin becomes -120.
		this.target.expandView.setTranslationY( -this.target.expandView.getHeight() );
		this.target.slideView.setTranslationY( -this.target.expandView.getHeight() );
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) this.target.slideView.getLayoutParams();
		lParams.bottomMargin = -this.target.expandView.getHeight();
		this.target.slideView.setLayoutParams( lParams );
	}

}
