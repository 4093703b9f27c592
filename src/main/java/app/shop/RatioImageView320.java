/*
 * ImageView whose measured width is the offered width minus horizontal padding, and whose height
 * is that width divided by 3.2 and rounded, whatever the height spec; e.g. 1080 wide with no
 * padding gives 1080 by 338.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioImageView320
    extends ImageView {

    public RatioImageView320(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int height = Math.round((float)(size - (paddingLeft + paddingRight)) / 3.2F);
        setMeasuredDimension(size - (paddingLeft + paddingRight), height);
    }
}
