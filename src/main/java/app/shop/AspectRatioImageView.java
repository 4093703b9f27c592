/*
 * Measures an image so it fills the width from the parent's spec and takes the height that keeps
 * the drawable's intrinsic proportions; with no drawable the plain ImageView measurement applies.
 */
package app.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Sizes itself from the drawable's intrinsic aspect ratio and the measured width.
 * 
 */
public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable != null) {
            // Only the spec sizes are read, not the modes; the height spec's size is replaced
            // below in both branches.
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

            int height = parentHeight;
            int width = parentWidth;
            if (drawable.getIntrinsicWidth() >= drawable.getIntrinsicHeight()) {
                // Rounded up: a 400x300 drawable in a 1080 px width gives 1080*300/400 = 810, and
                // a 300x400 one gives 1440.
                height =
                        (int) Math.ceil((float) parentWidth * (float) drawable.getIntrinsicHeight()
                                / (float) drawable.getIntrinsicWidth());
            } else {
                height =
                        (int) Math.ceil((float) parentWidth * (float) drawable.getIntrinsicHeight()
                                / (float) drawable.getIntrinsicWidth());
            }
            setMeasuredDimension(width, height);
        } else {
            // Without a drawable there is no ratio to apply.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
