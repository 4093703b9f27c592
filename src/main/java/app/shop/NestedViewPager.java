package app.shop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class NestedViewPager extends ViewPager {
	public NestedViewPager(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV,
			int dx, int x, int y) {
		if ((v != this) && ((v instanceof ViewPager))) {
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
