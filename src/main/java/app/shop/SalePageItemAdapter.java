/*
 * Abstract source of item views for AdapterLinearLayout: subclasses supply the views, their count,
 * the recycling of a view, and a button built from a given inflater and size.
 */
package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.List;

public abstract class SalePageItemAdapter {
	public SalePageItemAdapter(Context context){
		inflater=LayoutInflater.from(context);
	}
	
	private LayoutInflater inflater;

	public abstract List<View> getItemViews();
	
	public abstract void recycleView(View view);
	
	public abstract int getViewCount();
	
	public abstract Button createButton(LayoutInflater inflater,int size);

}
