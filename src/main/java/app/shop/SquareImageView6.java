/*
 * Sets a square size from the width spec alone, ignoring the height spec and the drawable's own
 * size.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 繪製圖片大小為正方形
 * 
 * <p>
 * Square image view, side equals the measured width minus horizontal padding.
 * </p>
 */
public class SquareImageView6 extends ImageView {

	public SquareImageView6(Context context) {
		super(context);
	}

	public SquareImageView6(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		float paddingWidth = this.getPaddingLeft() + this.getPaddingRight();
		// A 300 px width spec with 10 px padding on each side measures 280 by 280.
		int newWidth = Math.round(Math.round(View.MeasureSpec.getSize(widthMeasureSpec) - paddingWidth));
		setMeasuredDimension(newWidth, newWidth);  
	}
}
