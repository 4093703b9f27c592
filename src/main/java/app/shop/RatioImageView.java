/*
 * Image view whose height follows its measured width at a fixed 2.13 width-to-height ratio,
 * ignoring the height spec.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

    private static final float RATIO = 2.13F;

    public RatioImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height is rounded, so a 426 px width gives a 200 px height.
        final int height = Math.round((float) width / RATIO);
        setMeasuredDimension(width, height);
    }
}
