/*
 * Image view whose measured height is always its available width divided by 6.4, regardless of the
 * height constraint.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView2 extends ImageView {

    public AspectRatioImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = Math.round(View.MeasureSpec.getSize(widthMeasureSpec));
        // For example, a width of 640 px gives a height of 100 px. Only the size of the width spec
        // is read; its mode is not.
        int height = Math.round(width / 6.4f);

        setMeasuredDimension(width, height);

    }



}
