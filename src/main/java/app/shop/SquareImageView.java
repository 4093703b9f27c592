/*
 * ImageView whose measured size ignores the height spec: width is the width spec minus horizontal
 * padding, and height is that width divided by 2.1333334, rounded.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public final class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width at a fixed ratio of 2.1333334:1.
        float viewWidthNoPadding =
            View.MeasureSpec.getSize(widthMeasureSpec) - (getPaddingLeft() +
            getPaddingRight());
        // Example: a 640 spec with 20 pixels of padding on each side gives 600 by 281, since 600 /
        // 2.1333334 is 281.25.
        int squareLength = Math.round(viewWidthNoPadding);
        int ninthLength = Math.round(squareLength / 2.1333334f);
        this.setMeasuredDimension(squareLength,ninthLength);
    }
}
