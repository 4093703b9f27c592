package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (the product's image pager) scrolls slower than the content below it.
 */
public class ParallaxScrollView extends ScrollView {

	private static final float PARALLAX_FACTOR = 0.5f;

	private View headerView;

	public ParallaxScrollView(Context context) {
		super(context);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (headerView != null) {
			headerView.setTranslationY(t * PARALLAX_FACTOR);
		}
	}
}
