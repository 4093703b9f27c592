/*
 * A grid with sticky section headers that measures itself at the full height of its content, so
 * every row is laid out instead of being scrolled inside the grid.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class StickyGridView extends StickyGridHeadersGridView {

	public StickyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyGridView(Context context) {
		super(context);
	}

	public StickyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Measures with an almost unbounded height so all rows are laid out.
	 *
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// MeasureSpec stores the mode in the top two bits, so the size is shifted down to fit in
		// the remaining bits. AT_MOST lets the grid take only the height its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
