/*
 * Generic base for list adapters that keeps its items in an ArrayList and uses positions as ids;
 * subclasses supply getView. One ImageLoader instance is fetched on first construction and shared
 * statically by all subclasses.
 */
package app.shop;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class ImageListAdapter<T> extends BaseAdapter {
	public ImageListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<T>();
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
	}

	public Object tag;

	protected Context context;
	ArrayList<T> items;	
    boolean sortEnabled;
    Comparator<T> comparator;
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	protected static ImageLoader imageLoader;
	
	/**
	 * Sorts the incoming list in place, not the combined list, so with sorting on, each batch is
	 * ordered only within itself. A null or empty list adds nothing but still notifies.
	 */
	public final void addItems(ArrayList<T> items) {
		if (items != null && items.size() > 0) {
		    if (sortEnabled && comparator != null) {
		        Collections.sort(items, comparator);
		    }
		    this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	public final void replaceItems(ArrayList<T> items) {
		this.items.clear();
        if (sortEnabled && comparator != null) {
            Collections.sort(items, comparator);
        }
		this.items.addAll(items);
		notifyDataSetChanged();
	}
}
