/*
 * ImageView whose measured width is the offered width minus horizontal padding, and whose height
 * is that width divided by 2.56 and rounded, whatever the height spec; e.g. 1080 wide with no
 * padding gives 1080 by 422.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioImageView256
    extends ImageView {

    public RatioImageView256(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int height = Math.round((float)(size - (paddingLeft + paddingRight)) / 2.56F);
        setMeasuredDimension(size - (paddingLeft + paddingRight), height);
    }
}
