/*
 * Pager adapter that shows each URL in the inherited items list as a zoomable image page. Every
 * page receives the same click listener. Whenever a page becomes primary, its zoom view is passed
 * to the pager as swipeState, so the pager's swiping follows that page.
 */
package app.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ImagePagerAdapter extends BaseListPagerAdapter {

	private View.OnClickListener clickListener;

	public ImagePagerAdapter(Activity activity, ArrayList<String> urls, View.OnClickListener listener) {
		super(activity, urls);
		this.clickListener = listener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		/* 注入 swipeState 控制 ViewPager 滑動與否 */
		SwipeGatedViewPager pager = (SwipeGatedViewPager) container;
		// The cast requires the container to be a SwipeGatedViewPager and each page object to be a
		// ZoomImageLayout, as instantiateItem creates.
		pager.swipeState = ((ZoomImageLayout) object).getZoomImageView();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ZoomImageLayout layoutZoom = new ZoomImageLayout(this.activity);
		layoutZoom.setOnClickListener(this.clickListener);

		String urlImage = this.items.get(position);
		/** load image data */
		layoutZoom.setUrl(urlImage);

		layoutZoom.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Index 0 places the new page beneath the children that are already there.
		container.addView(layoutZoom, 0);
		return layoutZoom;
	}
}
