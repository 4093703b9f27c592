/*
 * A LinearLayout that sizes its items to the screen: each constructor computes an item width from
 * the default display, and setAdapter only stores the SalePageItemAdapter that supplies the item
 * views.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class AdapterLinearLayout extends LinearLayout {
	private ContextHelper screenHelper ;
	public SalePageItemAdapter adapter;
	/**
	 * Both widths start out equal to the display width minus 20dp in pixels; if dipToPx(20) yields
	 * 60, a 1080px-wide display gives 1020.
	 */
	public int  columnWidth,itemWidth;
	public LinearLayout container ;
	public Context context ;

	public AdapterLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenHelper = new ContextHelper(context) ;
        WindowManager windowManager = (WindowManager) screenHelper.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
		itemWidth =  display.getWidth()-UiUtils.dipToPx(20) ;
		columnWidth = itemWidth  ;
		this.context =context ;
	}
	public AdapterLinearLayout(Context context) {
		super(context);
		screenHelper = new ContextHelper(context) ;
        WindowManager windowManager = (WindowManager) screenHelper.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
		itemWidth = display.getWidth()-UiUtils.dipToPx(20) ;
		columnWidth = itemWidth  ;
	}
	
	public void setAdapter(SalePageItemAdapter adapter) {
		this.adapter = adapter;
	}
}
