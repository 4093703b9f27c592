/*
 * Image view that always takes its width from the spec and a height of width times 9/16.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SixteenNineImageView extends ImageView {

    public SixteenNineImageView(Context context) {
        super(context);
    }

    public SixteenNineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        float ratio = 16.0f / 9.0f;
        // Rounded to the nearest integer: a width of 1600 gives 900; the height spec is ignored.
        int height = Math.round(width / ratio);

        setMeasuredDimension(width, height);
    }

}
