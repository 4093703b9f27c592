/*
 * ImageView that measures itself square, with both sides equal to the width spec size less
 * horizontal padding; the height spec is ignored.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SquareImageView5 extends ImageView
{

    public SquareImageView5(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Square layout: height follows the width minus horizontal padding.
        float paddingWidth = (getPaddingLeft() + getPaddingRight());

        // Example: spec size 300 with padding 8 and 12 gives 280 by 280. Both operands are
        // integers, so the rounding never changes the value.
        int layoutWidth = Math.round(View.MeasureSpec.getSize(widthMeasureSpec)
                - paddingWidth);

        // setMeasuredDimension meets onMeasure's contract without calling super, so the drawable's
        // own size never affects the result.
        setMeasuredDimension(layoutWidth, layoutWidth);

    }
}
