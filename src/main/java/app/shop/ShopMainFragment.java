/*
 * Hosts the shop's main screen as swipeable tabs that are built only after a shop-introduction
 * request (type 1101, shop id 813) returns. onResume fires that request while the adapter is
 * empty. onRequestFinished then fills the adapter's title and fragment lists in a fixed order:
 * homepage and popular goods first, then optional fan page, article, video, album and map tabs
 * chosen by keys in a map read through reflection, then trace and history. The fragment is
 * registered on EventBus only between onResume and onPause, to refresh the cart badge. The
 * selected tab index outlives the view in currentPageIndex.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.ShoppingCartActionProvider;
import com.torlanix.data.model.ShopIntroduction;
import com.torlanix.event.ShoppingCartCountEvent;
import com.torlanix.shop.s000813.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.Map;

public class ShopMainFragment extends BaseFragment {
	private AppPrIconController controller;
	PageAdapter pagerAdapter;
	private BrandLayout brandLayout;
	private HandleRelativeLayout touchContainer;
	private ViewPager pager;
	private TitlePageIndicator pageIndicator;
	private ActionBarToggle homeContent;
	private MenuItem cartMenuItem;
	private int currentPageIndex;

	String analyticsPageName = "首頁";

	/**
	 * titles and fragments are parallel lists, so index i in both must describe the same page;
	 * every add to one is paired with an add to the other, and getCount follows the fragments
	 * list.
	 */
	static final class PageAdapter extends FragmentPagerAdapter {
		final ArrayList<String> titles = new ArrayList<String>();
		final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		public final int getCount() {
			return fragments.size();
		}

		public final Fragment getItem(int position) {
			return fragments.get(position);
		}

		public final CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		// The activity must implement AppPrIconController, which is used in onStart and
		// onDestroyView; any other activity fails here with a ClassCastException that names it.
		super.onAttach(activity);
		try {
			controller = (AppPrIconController) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement AppPrIconController");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and cartMenuItem stays null.
		setHasOptionsMenu(true);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.shop_main, container, false);

		brandLayout = (BrandLayout) v.findViewById(R.id.shop_brand_layout);
		touchContainer = (HandleRelativeLayout) v.findViewById(R.id.touch_detect_container);
		brandLayout.setVisibility(View.GONE);
		touchContainer.setVisibility(View.GONE);


		pager = (ViewPager) v.findViewById(R.id.shop_main_pager);
		// The child fragment manager is used because the tab pages are nested fragments owned by
		// this fragment.
		pagerAdapter = new PageAdapter(getChildFragmentManager());
		pager.setAdapter(pagerAdapter);

		pageIndicator = (TitlePageIndicator) v.findViewById(R.id.shop_main_pager_indicator);
		pageIndicator.setViewPager(pager);
		// The indicator acts as the pager's page-change listener, so the fragment's own listener
		// is attached through the indicator.
		pageIndicator.setOnPageChangeListener(new PageChangeListener(this));

		return v;
	}
	
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        ImageView logo= new ImageView(getActivity());
		logo.setImageResource(R.drawable.logo_nav);
		actionBar.setCustomView(logo,new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(true);
    }

	@Override
	public void onStart() {
		super.onStart();
		controller.showIcon();
        UrlRouter.sendScreenViewWithCustomData("Main_"+analyticsPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty adapter means the tabs were never built for the current view; after
		// onDestroyView a new empty adapter is made, so the request is sent again, and the memory
		// cache lets a repeat be answered from the earlier result.
		if (pagerAdapter.getCount() <= 0) {

			Request request = new Request(1101);
			request.put("com.torlanix.extra.shopId",
					Integer.toString(813));
			request.setMemoryCacheEnabled(true);
			fireRequest(request);
		}
		// cartMenuItem is null until the options menu has been created, which can happen after the
		// first onResume.
		if (cartMenuItem != null) {
			ShoppingCartActionProvider cartActiionProvider = (ShoppingCartActionProvider) cartMenuItem
					.getActionProvider();
			cartActiionProvider.updateBadge();
		}

		EventBus eventBus = EventBus.getDefault();
		// Undone in onPause, so the onEventMainThread handlers below run only while the fragment
		// is resumed.
		eventBus.register(this, eventBus.defaultMethodName, false, 0);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		// Saved before the views are dropped so that the rebuilt tabs can reopen the same page.
		currentPageIndex = pager.getCurrentItem();
		controller.hideIcon();
		pagerAdapter = null;
		brandLayout = null;
        pager = null;
        pageIndicator = null;
        homeContent = null;
		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.action_cart, menu);

		// Kept so that onResume and the event handlers can refresh the cart badge.
		cartMenuItem = menu.findItem(R.id.action_cart);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@SuppressLint("DefaultLocale")
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		try {
		// Only requests this fragment sent and still tracks are handled; each is removed from the
		// list and the progress spinner is hidden.
		if (requestList.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
					Boolean.FALSE);
			requestList.remove(request);
			if (request.getRequestType() == 1101) {
				ShopIntroduction shopIntro = (ShopIntroduction) resultData
						.getParcelable("com.torlanix.extra.shopIntroduction");

				// With a null introduction no tabs are added and the adapter stays empty, so the
				// next onResume sends the request again.
				if (shopIntro != null) {
					pagerAdapter.titles.add(getString(R.string.main_homepage));
					pagerAdapter.fragments.add(HomepageFragment
							.newInstance(shopIntro));

					pagerAdapter.titles.add(getString(R.string.main_popular_goods));
					// The popular goods tab lists the category given by the shop introduction's
					// CategoryId.
					pagerAdapter.fragments.add(SalePageListMainFragment
							.newInstanceByCategory(shopIntro
									.ShopIntroduceEntity_2.CategoryId,
									ShopType.Shop));

					/*
					 * Facebook fan page
					 */
					if (((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).containsKey(
							"FacebookPage")) {
						// The fan page tab is added only when the map, read by reflection from a
						// static field, holds the FacebookPage key; each optional tab below looks
						// the map up again the same way.
						pagerAdapter.titles.add(getString(R.string.main_fanpage));
						pagerAdapter.fragments.add(FanPageFragment
								.newInstance(false));
					}

					/*
					 * Article
					 */
					if (((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).containsKey(
							"Article")) {
						// The value stored under the key is the tab title; a key mapped to null
						// still adds the tab, with an empty title.
						String tabTitle = (String) ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null))
								.get("Article");
						pagerAdapter.titles
								.add(tabTitle != null ? tabTitle : "");
						pagerAdapter.fragments.add(ArticleListFragment
								.newInstance(813,
										PageType.Article, false));
					}

					/*
					 * Video
					 */
					if (((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).containsKey(
							"Video")) {
						String tabTitle = (String) ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null))
								.get("Video");
						pagerAdapter.titles
								.add(tabTitle != null ? tabTitle : "");
						// Video and album tabs reuse ArticleListFragment for shop 813, told apart
						// only by the PageType argument.
						pagerAdapter.fragments.add(ArticleListFragment
								.newInstance(813,
										PageType.Video, false));
					}

					/*
					 * Album
					 */
					if (((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).containsKey(
							"Album")) {
						String tabTitle = (String) ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null))
								.get("Album");
						pagerAdapter.titles
								.add(tabTitle != null ? tabTitle : "");
						pagerAdapter.fragments.add(ArticleListFragment
								.newInstance(813,
										PageType.Album, false));
					}

					/*
					 * LBS
					 */
					if (((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).containsKey(
							"LBS")) {
						Bundle arg = new Bundle();
						// The map tab receives the shop introduction in its arguments, keyed by
						// the ShopIntroduction class name, and Fragment.instantiate builds it by
						// class name.
						arg.putParcelable(ShopIntroduction.class.getName(),
								shopIntro);
						pagerAdapter.titles.add(getString(R.string.main_map_view));
						pagerAdapter.fragments.add(Fragment.instantiate(
								getActivity(),
								ConfirmDialogFragment3.class.getName(), arg));
					}

					// Trace and history always come last: with no optional keys there are four
					// tabs (homepage, popular, trace, history), and with all five keys there are
					// nine.
					pagerAdapter.titles.add(getString(R.string.main_trace_salepage_list));
					pagerAdapter.fragments.add(new TraceSalePageFragment());

					pagerAdapter.titles.add(getString(R.string.main_history));
					pagerAdapter.fragments.add(HistoryFragment.newInstance());


					// Notified once, after every page has been added, and only then is the saved
					// tab index restored.
					pagerAdapter.notifyDataSetChanged();
					pageIndicator.setCurrentItem(currentPageIndex);

					/*
					 * CRM
					 */
					if (shopIntro.ShopIntroduceEntity_2.OnlineCRMCode != null
							&& !shopIntro.ShopIntroduceEntity_2
									.OnlineCRMCode.equals("")) {
						// The CRM code is stored only when it is non-null and non-empty; commit
						// writes it synchronously, so it is already saved when the notice below is
						// posted.
						SharedPreferences.Editor shopParamEditor = getActivity()
								.getSharedPreferences(
										"com.torlanix.shared.preference",
										Context.MODE_PRIVATE).edit();
						shopParamEditor.putString(
								"com.torlanix.shop.onlineCRMCode",
								shopIntro.ShopIntroduceEntity_2
										.OnlineCRMCode);
						shopParamEditor.commit();
						EventBus.getDefault().post("onOnlineCRMCodeAvailable");
					}
				}

			}
		}
		} catch (Throwable thrown) {
			// Any failure, including the checked exceptions from the reflective map lookups,
			// propagates from this callback unchanged.
			throw rethrowUnchecked(thrown);
		}

	}

	public void onEventMainThread(String message) {
		// Only this string refreshes the badge; any other string event, including
		// onOnlineCRMCodeAvailable, is ignored here.
		if (message.equals("onResetHttpCookies")) {
			ShoppingCartActionProvider cartActiionProvider = (ShoppingCartActionProvider) cartMenuItem
					.getActionProvider();
			cartActiionProvider.updateBadge();

		}
	}

	public void onEventMainThread(ShoppingCartCountEvent event) {
		// The event's contents are not read; the action provider refreshes the badge by itself.
		ShoppingCartActionProvider cartActiionProvider = (ShoppingCartActionProvider) cartMenuItem
				.getActionProvider();
		cartActiionProvider.updateBadge();

	}

	// Rethrows any throwable, checked reflection exceptions included, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
