/*
 * Spinner adapter that shows each order-by label with its icon drawn to the left of the text,
 * taking both from two arrays indexed by position.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

public final class OrderBySpinnerAdapter extends ArrayAdapter<Object> {

	private LayoutInflater inflater;
	private int[] iconResIds;
	private String[] labels;
	private int layoutResId;

	/**
	 * labels and iconResIds are parallel, so iconResIds needs at least as many entries as labels,
	 * since both are read with the same position.
	 */
	public OrderBySpinnerAdapter(FragmentActivity activity, int component, String[] labels, int[] iconResIds) {
		super(activity, R.layout.orderby_spinner_item, labels);
		this.inflater = LayoutInflater.from(activity);
		this.layoutResId = R.layout.orderby_spinner_item;
		this.iconResIds = iconResIds;
		this.labels = labels;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call rather than reusing convertView; the drop-down view
		// below does reuse it.
		TextView tv = (TextView) inflater.inflate(layoutResId, parent, false);
		tv.setText(labels[position]);
		// Only the left drawable is set; 0 leaves the other sides empty.
		tv.setCompoundDrawablesWithIntrinsicBounds(iconResIds[position], 0, 0, 0);
		return tv;
	}

	@Override
	public final int getCount() {
		return labels.length;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		TextView tv;
		if (convertView == null) {
			view = inflater.inflate(layoutResId, parent, false);
		} else {
			view = convertView;
		}
		tv = (TextView) view;
		tv.setText(labels[position]);
		tv.setCompoundDrawablesWithIntrinsicBounds(iconResIds[position], 0, 0, 0);
		return view;
	}
}
