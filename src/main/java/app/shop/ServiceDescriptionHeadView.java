/*
 * Inflates service_description_head_view into itself and fills its TextView with a title from the
 * view's styleable attributes. Each of the three constructors reads attribute 0 of
 * R.styleable.ServiceDescriptionHeadView, recycles the TypedArray and then calls bindTitle, so the
 * title is set once, at construction.
 */
package app.shop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

public class ServiceDescriptionHeadView extends RelativeLayout {

	private String title;

	public ServiceDescriptionHeadView(Context context) {
		super(context);

		// With no AttributeSet, only default values can supply the title, and getString returns
		// null when none is set.
		TypedArray a = getContext().obtainStyledAttributes(null, R.styleable.ServiceDescriptionHeadView, 0, 0);

		// get styleable attributes
		title = a.getString(0);

		// free up styleable attributes
		a.recycle();

		bindTitle();
	}

	public ServiceDescriptionHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ServiceDescriptionHeadView, 0, 0);

		// get styleable attributes
		title = a.getString(0);

		// free up styleable attributes
		a.recycle();

		bindTitle();
	}

	public ServiceDescriptionHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ServiceDescriptionHeadView, defStyle, 0);

		// get styleable attributes
		title = a.getString(0);

		// free up styleable attributes
		a.recycle();

		bindTitle();
	}

	private void bindTitle() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Passing true attaches the inflated layout to this view, so the returned root is this
		// view and the TextView is found inside it.
		View rootView = inflater.inflate(R.layout.service_description_head_view, this, true);

		TextView tv = (TextView) rootView.findViewById(R.id.service_description_head);
		tv.setText(title);
	}
}
