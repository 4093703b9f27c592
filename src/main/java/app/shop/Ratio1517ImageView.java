/*
 * Image view whose height follows its width: the width is the offered size minus horizontal
 * padding, and the height is that divided by 0.88235295, so 300 gives 340.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Ratio1517ImageView extends ImageView
{

	public Ratio1517ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float paddingWidth = getPaddingLeft() + getPaddingRight();
		int width = Math.round(MeasureSpec.getSize(widthMeasureSpec) - paddingWidth);
		int height = Math.round((float) width / 0.88235295f);

		setMeasuredDimension(width, height);
	}

}
