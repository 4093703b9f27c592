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
	protected boolean canScroll(View paramView, boolean paramBoolean,
			int paramInt1, int paramInt2, int paramInt3) {
		if ((paramView != this) && ((paramView instanceof ViewPager))) {
			return true;
		}
		return super.canScroll(paramView, paramBoolean, paramInt1, paramInt2, paramInt3);
	}
}
