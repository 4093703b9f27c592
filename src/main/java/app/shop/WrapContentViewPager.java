/*
 * ViewPager that sizes its height to fit its first child, because the default measuring does not
 * follow content height. It keeps the measured width and re-measures the first child with the
 * pager's own specs. An exact height spec is used as it is, and an at-most spec caps the child's
 * height.
 */
package app.shop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentViewPager extends ViewPager {
    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first child is considered, so pages of different heights are not compared.
        View childAt = getChildAt(0);
        if (childAt != null) {
            childAt.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int measuredWidth = getMeasuredWidth();
        int height = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 1073741824 is the value of MeasureSpec.EXACTLY, and the given size is then used as it
        // is.
        if (heightMode == 1073741824) {
            height = heightSize;
        } else {
            if (childAt != null) {
                // With no child, the height stays 0.
                height = childAt.getMeasuredHeight();
            }
            // Integer.MIN_VALUE is the value of MeasureSpec.AT_MOST; for example, a 600 px child
            // under a 500 px limit measures 500.
            if (heightMode == Integer.MIN_VALUE) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(measuredWidth, height);
    }
}
