/*
 * Shows recommended apps in tabbed pages, with a banner flipper above them. While the pager is
 * empty, onResume sends the home-list request (type 1000) and an ad request for "MallApppr".
 * onRequestFinished builds the pager in stages: the home result adds the hot and new tabs, groups
 * the hot apps by CategoryId, and then sends the mall category request (type 101). The category
 * result adds one tab per category from that grouping. Banner results (type 201) become image
 * views in the flipper, and tapping the flipper opens the target of the banner currently shown.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.data.model.LayoutTemplateDataShort;
import com.torlanix.data.model.MallCategory;
import com.torlanix.data.model.MallCategoryList;
import com.torlanix.data.model.PromoteApp;
import com.torlanix.data.model.PromoteAppHomeList;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

/**
 * 推薦商家APP的渲染Fragment
 */
public final class PromoteAppMainFragment extends BaseFragment implements View.OnClickListener {

	private PromoteAppPagerAdapter pagerAdapter;
	/**
	 * Backed by two parallel lists. Titles and fragments must be added in pairs at the same index,
	 * because getPageTitle and getItem index them separately.
	 */
	static final class PromoteAppPagerAdapter extends FragmentPagerAdapter {

		final ArrayList<String> titles;
		final ArrayList<Fragment> fragments;
		public PromoteAppPagerAdapter(FragmentManager fm) {
			super(fm);
			titles = new ArrayList<>();
			fragments = new ArrayList<>();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

	}

	private TitlePageIndicator pageIndicator;
	private AnimatedFlipper bannerFlipper;
	private ViewPager viewPager;
	/**
	 * Pager position saved in onPause and restored after the category tabs are rebuilt; it is 0 on
	 * first load.
	 */
	private int currentPage;

	/** Key: {@link PromoteApp#CategoryId}; Value: {@link PromoteApp} list */
	private SparseArray<ArrayList<PromoteApp>> categoryAppsMap = new SparseArray<>();

	public PromoteAppMainFragment() { /* Empty Constructor */ }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View contentView = inflater.inflate(R.layout.promote_app_main, container, false);

		bannerFlipper = (AnimatedFlipper) contentView.findViewById(R.id.promote_app_main_banner_flipper);
		bannerFlipper.setOnClickListener(this);

		viewPager = (ViewPager) contentView.findViewById(R.id.promote_app_main_pager);
		// Uses the child fragment manager because each tab is a fragment nested inside this one.
		pagerAdapter = new PromoteAppPagerAdapter(getChildFragmentManager());

		viewPager.setAdapter(pagerAdapter);

		pageIndicator = (TitlePageIndicator) contentView.findViewById(R.id.promote_app_main_pager_indicator);
		pageIndicator.setViewPager(viewPager);

		return contentView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UiUtils.setActionBarTitle(
				getSherlockActivity().getSupportActionBar(),
				getActivity(),
				false,
				getString(R.string.actionbar_title_promote_app));
	}

	@Override
	public void onStart() {
		super.onStart();
		UrlRouter.sendScreenViewWithCustomData("商店APP推薦頁");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Prevents refetching when the fragment resumes with tabs already built. A recreated view
		// has a fresh, empty adapter, so it fetches again.
		if (pagerAdapter.getCount() <= 0) {
			Request shopHomeRequest = new Request(1000);
			shopHomeRequest.setMemoryCacheEnabled(true);
			fireRequest(shopHomeRequest);
			// Results carrying this same ad code are handled in the 201 case, which ignores any
			// other code.
			fireRequest(UrlRouter.buildAdRequest(
					"MallApppr",
					(LayoutTemplateDataShort)null));
		}
	}

	@Override
	public void onPause() {
		// Saved here so the same tab can be selected again once the category tabs are re-added.
		currentPage = viewPager.getCurrentItem();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		viewPager = null;
		pagerAdapter = null;
		// Clearing the grouping matters: a recreated view refetches the home list, and without the
		// clear the same hot apps would be appended to the category lists a second time.
		categoryAppsMap.clear();
		super.onDestroyView();
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Ignores results for requests this fragment did not send or has already handled.
		if (!requestList.contains(request)) {
			return;
		}
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
		requestList.remove(request);

		switch (request.getRequestType()) {
		case 1000:
			// The hot tab goes at index 0 and the new tab at index 1; category tabs follow from
			// index 2.
			PromoteAppHomeList promoteAppList = resultData.getParcelable("com.torlanix.extra.promoteAppHomeList");

			String hotTitle = getString(R.string.promote_app_hot);
			PromoteAppListFragment hotFragment = PromoteAppListFragment.newInstance(promoteAppList.APPHotList);
			pagerAdapter.titles.add(hotTitle);
			pagerAdapter.fragments.add(hotFragment);
			String newTitle = getString(R.string.promote_app_new);
			PromoteAppListFragment newFragment = PromoteAppListFragment.newInstance(promoteAppList.APPNewestList);
			pagerAdapter.titles.add(newTitle);
			pagerAdapter.fragments.add(newFragment);
			pagerAdapter.notifyDataSetChanged();

			PromoteApp entry;
			ArrayList<PromoteApp> appList;
			// Groups only the hot list by CategoryId. For example, hot apps a, b, c with
			// CategoryId 5, 7, 5 give 5→[a, c] and 7→[b].
			for (int i = 0, size = promoteAppList.APPHotList.size(); i < size; i++) {
				entry = promoteAppList.APPHotList.get(i);
				if (categoryAppsMap.get(entry.CategoryId) == null) {
					appList = new ArrayList<>();
					appList.add(entry);
					categoryAppsMap.append(entry.CategoryId, appList);
				} else {
					categoryAppsMap.get(entry.CategoryId).add(entry);
				}
			}

			// The category request is sent only after the grouping is built, so the 101 case can
			// look up each category's apps.
			Request mallCategoryListRequest = new Request(101);
			mallCategoryListRequest.setMemoryCacheEnabled(true);
			fireRequest(mallCategoryListRequest);
			break;
		case 101:
			MallCategoryList mallCategoryList = resultData.getParcelable("com.torlanix.extra.mallCategoryList");

			MallCategory category;
			for (int i = 0, size = mallCategoryList.data.size(); i < size; i++) {
				category = mallCategoryList.data.get(i);
				// Category names are passed through StringUtils.truncate with length 7 and suffix
				// "..." to make the tab title.
				String categoryTitle = StringUtils.truncate(category.Name, 7, "...");
				// A category with no hot apps gets null from the SparseArray, and that null goes
				// to newInstance as it is.
				PromoteAppListFragment categoryFragment = PromoteAppListFragment.newInstance(categoryAppsMap.get(category.Id));
				pagerAdapter.titles.add(categoryTitle);
				pagerAdapter.fragments.add(categoryFragment);
			}
			pagerAdapter.notifyDataSetChanged();
			pageIndicator.setCurrentItem(currentPage);
			break;
		case 201:
			String adcode = resultData.getString("com.torlanix.extra.layoutTemplateDataAdCode");
			ArrayList<LayoutTemplateData> banners = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");

			if (adcode.equals("MallApppr")) {
				LayoutTemplateData banner;
				AdImageView imageView;
				// A single layout params object is shared by every banner view.
				FrameLayout.LayoutParams bannerLayoutParams =
						new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				for (int i = 0, j = banners.size(); i < j; i++) {
					banner = banners.get(i);
					imageView = new AdImageView(getActivity());
					imageView.setLayoutParams(bannerLayoutParams);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader.getInstance().displayImage("http:" + UiUtils.toOfficialUrl(banner.PicturePath_2.FullUrl), imageView);
					// The banner is stored as the view's tag so onClick can find the target of
					// whichever child is displayed.
					imageView.setTag(banner);
					bannerFlipper.addView(imageView);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.promote_app_main_banner_flipper:
			// Clicks before any banner has loaded are ignored.
			if (bannerFlipper.getChildCount() == 0) {
				break;
			}
			LayoutTemplateData layoutTemplateData = (LayoutTemplateData) bannerFlipper.getChildAt(bannerFlipper.getDisplayedChild()).getTag();
			UrlRouter.openLayoutTemplateTarget(getActivity(), 813, layoutTemplateData);
			break;
		}
	}

}
