/*
 * Image view that always measures as a square whose side is the width offered by its parent minus
 * the left and right padding; the height spec is ignored.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView4 extends ImageView {
    public SquareImageView4(Context context) {
        super(context);
    }

    public SquareImageView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float padding = (float) (getPaddingLeft() + getPaddingRight());
        // For example, a width of 400 px with 16 px padding on each side gives 368 px, so the view
        // measures 368 × 368.
        int measuredWidth = Math.round(((float) MeasureSpec.getSize(widthMeasureSpec)) - padding);
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
