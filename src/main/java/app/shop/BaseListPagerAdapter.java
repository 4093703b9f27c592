package app.shop;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A PagerAdapter over a list of items (image URLs), one page a view.
 */
public abstract class BaseListPagerAdapter extends PagerAdapter {

	protected Activity activity;
	protected ArrayList<String> items;

	public BaseListPagerAdapter(Activity activity, ArrayList<String> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
