/*
 * An image view that always measures as a square sized from the width spec, ignoring the height
 * spec.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SquareImageView7
  extends ImageView
{
  public SquareImageView7(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  // Measures a square whose side is the available width minus horizontal padding.
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int paddingSum = paddingLeft + paddingRight;
    float horizontalPadding = paddingSum;
    int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    int size = specWidth;
    float sizeValue = size;
    float innerWidth = sizeValue - horizontalPadding;
    // For example, a 300 width with 16 padding on each side gives a 268 by 268 view; padding wider
    // than the spec gives a negative size.
    size = Math.round(innerWidth);
    setMeasuredDimension(size, size);
  }
}
