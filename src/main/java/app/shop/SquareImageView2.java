/*
 * Square image view: both sides equal the width spec size minus left and right padding, so a 300
 * px spec with 10 px padding on each side measures 280 by 280.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SquareImageView2 extends ImageView {

    public SquareImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final float paddingX = getPaddingLeft() + getPaddingRight();
        int width = Math.round(View.MeasureSpec
                .getSize(widthMeasureSpec) - paddingX);
        setMeasuredDimension(width, width);
    }
}
