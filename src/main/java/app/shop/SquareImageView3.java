/*
 * Image view kept square: the width is the offered size minus horizontal padding, and the height
 * copies it, so 300 gives 300; the height spec is ignored.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView3 extends ImageView
{

	public SquareImageView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float paddingWidth = getPaddingLeft() + getPaddingRight();
		int width = Math.round(MeasureSpec.getSize(widthMeasureSpec) - paddingWidth);
		int height = width;

		setMeasuredDimension(width, height);
	}
}
