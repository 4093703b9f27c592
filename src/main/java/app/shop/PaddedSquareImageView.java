/*
 * Image view that subtracts its padding from the measured size. Whichever padding total is larger
 * decides which axis loses its padding.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PaddedSquareImageView extends ImageView {

    public PaddedSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width;
        int height;

        float totalHorizontalPadding = getPaddingLeft() + getPaddingRight();
        float totalVerticalPadding = getPaddingTop() + getPaddingBottom();

        // When horizontal padding is larger, the width loses that padding and the height works out
        // to the full width size, since height / (height / width) = width. For example, specs of
        // 300x200 with 40 px of horizontal padding measure 260x300.
        if (totalHorizontalPadding > totalVerticalPadding) {
            // Limit by width
            width = Math.round(View.MeasureSpec.getSize(widthMeasureSpec) - totalHorizontalPadding);
            float ratioInverse = (float) View.MeasureSpec.getSize(heightMeasureSpec) / View.MeasureSpec.getSize(widthMeasureSpec);
            height = Math.round(View.MeasureSpec.getSize(heightMeasureSpec) / ratioInverse);

        } else if (totalHorizontalPadding < totalVerticalPadding) {
            // Limit by Height
            height = Math.round(View.MeasureSpec.getSize(heightMeasureSpec) - totalVerticalPadding);
            float ratio = (float) View.MeasureSpec.getSize(widthMeasureSpec) / View.MeasureSpec.getSize(heightMeasureSpec);
            width = Math.round(View.MeasureSpec.getSize(widthMeasureSpec) / ratio);
        } else {
            // Limit by width, container is perfectly square
            height = width = Math.round(View.MeasureSpec.getSize(widthMeasureSpec) - totalHorizontalPadding);
        }

        setMeasuredDimension(width, height);
    }

}
