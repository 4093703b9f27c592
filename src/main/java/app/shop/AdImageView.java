/*
 * Measures an image view whose height follows its width at a 3.2-to-1 ratio. The horizontal
 * padding is taken off the offered width, and the height is that width divided by 3.2, rounded;
 * for example, 640 with 16 padding on each side gives 608 by 190.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class AdImageView extends ImageView{
     
    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public AdImageView(Context context) {
        super(context);
    }
 
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int paddingLeft = this.getPaddingLeft();
    	int paddingRight = this.getPaddingRight();
    	float totalPadding = paddingLeft+paddingRight;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        width-= totalPadding;
        width = Math.round(width);
        int newWight = Math.round(width);
        int newHeight = Math.round(newWight/3.2f);
    
        setMeasuredDimension(newWight, newHeight);
    }
}
