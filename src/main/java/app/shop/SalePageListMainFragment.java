/*
 * Shows a product sale-page list with three layout tabs, a sort spinner and a promotion banner
 * drawer. onCreate reads the arguments set by a newInstance factory, onCreateView builds the
 * spinner and drawer, and onActivityCreated adds the tabs. onStart restores the tab and sort, and
 * onResume fires a category or mall request, whose result may set the title, a not-open notice and
 * the tab. Tab switches go through SalePageTabHelper, which swaps child fragments before notifying
 * this fragment; sort choices are pushed into the attached tab's fragment.
 */
package app.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.crashlytics.android.Crashlytics;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.SalePageList;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.event.SalePageToggleEvent;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SalePageListMainFragment extends BaseFragment implements
		OnItemSelectedListener, OnTabChangeListener, ParentCallback {

	/**
	 * Set in onActivityCreated for a top-level fragment with no search word and no history mode;
	 * the title then comes from the loaded list's name in onRequestFinished, and onStart skips the
	 * screen view.
	 */
	private boolean showHomeTitle;
	private ShopType categoryType = ShopType.Shop;
	private int categoryId;
	private TabHost tabHost;
	protected SalePageTabHelper tabHelper;
	/**
	 * Tag of the tab to show; null lets the server's listmode pick the tab in onRequestFinished.
	 * Updated on each tab change.
	 */
	private ImageSize listMode;
	private boolean historyMode;
	private String searchWord;
	private LinearLayout tabBar;
	private Spinner orderBySpinner;
	/**
	 * Read in onEventMainThread: while false the banner and handle are shown and it is set true;
	 * when already true they are hidden.
	 */
	private BooleanFlag promotionToggle;
	/* Promotion drawer UI Logic Handler */
	private ActionBarToggle promotionHelper;
	// index of current filter, <0 no filter, 0 SortType.NONE....
	private int orderByIndex = -1;
	/**
	 * Falls back to 813 in onCreate when the arguments hold no shopId, which is the case for the
	 * category and options factories.
	 */
	private int shopId;
	// 1 = tab bar shown, 2 = tab bar hidden
	private int tabBarState = 1;
	/**
	 * Decides whether setupActionBar shows the toggle button; set by the promotion event.
	 */
	private boolean promotionShown = false;
	private SalePagePromoteBanner promotionView;

	/**
	 * Makes onEventMainThread act only on the first SalePageToggleEvent this instance receives;
	 * nothing here resets it.
	 */
	private boolean promotionHandled = false;

	/**
	 * Category browsing: no search word, no fixed list mode so the server's listmode picks the
	 * tab, and SortType.c as the first sort. No shopId is set, so onCreate uses its default.
	 */
	public static final SalePageListMainFragment newInstanceByCategory(
			int categoryId, ShopType type) {
		Bundle args = new Bundle();
		args.putBoolean("com.torlanix.extra.historyMode", false);
		args.putString("com.torlanix.extra.searchWord", null);
		args.putInt("com.torlanix.extra.categoryId", categoryId);
		args.putSerializable("com.torlanix.extra.categoryType", type);
		args.putSerializable("com.torlanix.extra.listMode", null);
		args.putSerializable("com.torlanix.extra.orderBy", SortType.c);

		SalePageListMainFragment fragment = new SalePageListMainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Search results: categoryId is -1, the ImageSize.s tab is forced, and the given shopId
	 * reaches every tab's arguments.
	 */
	public static final SalePageListMainFragment newInstanceBySearch(
			String searchWord, ShopType type, int shopId) {
		Bundle args = new Bundle();
		args.putBoolean("com.torlanix.extra.historyMode", false);
		args.putString("com.torlanix.extra.searchWord", searchWord);
		args.putInt("com.torlanix.extra.categoryId", -1);
		args.putSerializable("com.torlanix.extra.categoryType", type);
		args.putSerializable("com.torlanix.extra.listMode", ImageSize.s);
		args.putSerializable("com.torlanix.extra.orderBy", SortType.c);
		args.putInt("com.torlanix.extra.shopId", shopId);

		SalePageListMainFragment fragment = new SalePageListMainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Lets the caller set every option, including whether setupActionBar shows the home button; no
	 * shopId is set here.
	 */
	public static final SalePageListMainFragment newInstanceWithOptions(
			String searchWord, int categoryId, ShopType type,
			ImageSize listMode, SortType orderBy, boolean loadHomeBtn) {

		Bundle args = new Bundle();
		args.putBoolean("com.torlanix.extra.historyMode", false);
		args.putString("com.torlanix.extra.searchWord", searchWord);
		args.putInt("com.torlanix.extra.categoryId", categoryId);
		args.putSerializable("com.torlanix.extra.categoryType", type);
		args.putSerializable("com.torlanix.extra.listMode", listMode);
		args.putSerializable("com.torlanix.extra.orderBy", orderBy);
		args.putBoolean("com.torlanix.extra.loadHomeBtn", loadHomeBtn);

		SalePageListMainFragment fragment = new SalePageListMainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Keeps one TabInfo per tab tag. On a tab change it detaches the previous tab's child fragment
	 * and attaches or creates the new one, so one list fragment is attached at a time. Every
	 * change is first forwarded to externalTabListener.
	 */
	public static final class SalePageTabHelper implements
			OnTabChangeListener {
		private final HashMap<String, TabInfo> tabMap = new HashMap<String, TabInfo>();
		private TabInfo currentTab;
		final TabHost tabHost;
		final Fragment owner;
		private final int containerId;
		OnTabChangeListener externalTabListener;

		public SalePageTabHelper(SalePageListMainFragment owner, TabHost tabHost,
				int containerId) {
			this.owner = owner;
			this.tabHost = tabHost;
			this.tabHost.setOnTabChangedListener(this);
			this.containerId = R.id.realtabcontent;
		}

		/**
		 * Holds what is needed to create a tab's fragment lazily: its tag, class and arguments,
		 * plus the fragment once created or found.
		 */
		public static class TabInfo {
			String tag;
			Class<?> tabClass;
			Bundle args;
			Fragment fragment;

			public TabInfo() {
			}

			/**
			 * Draws rows 0 to splitPoint into the first bitmap and rows from splitPoint to the
			 * bottom into the second, then recycles the source, so the caller must not use the
			 * passed bitmap afterwards.
			 */
			public static Bitmap[] splitBitmap(Bitmap bitmap, int splitPoint,
					int width) {
				Bitmap upperBitmap = Bitmap.createBitmap(width, splitPoint,
						Bitmap.Config.ARGB_8888);
				Bitmap lowerBitmap = Bitmap.createBitmap(width, splitPoint,
						Bitmap.Config.ARGB_8888);

				Canvas upperCanvas = new Canvas(upperBitmap);
				Canvas lowerCanvas = new Canvas(lowerBitmap);

				Rect srcRect = new Rect(0, 0, width, splitPoint);
				Rect desRect = new Rect(0, 0, width, splitPoint);
				upperCanvas.drawBitmap(bitmap, srcRect, desRect, null);

				// The source rect is reused and moved down to start at splitPoint; the destination
				// rect is unchanged.
				srcRect.top = splitPoint;
				srcRect.bottom = bitmap.getHeight();
				lowerCanvas.drawBitmap(bitmap, srcRect, desRect, null);

				bitmap.recycle();
				return new Bitmap[] { upperBitmap, lowerBitmap };
			}

			TabInfo(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				tabClass = _class;
				args = _args;
			}
		}

		public final void addTab(TabSpec spec, Class<?> clss, Bundle args) {
			// Each tab gets an empty placeholder view, because the real content is a child
			// fragment managed separately in the content container.
			spec.setContent(new BlankTabContentFactory(owner.getActivity()));
			String tag = spec.getTag();
			TabInfo info = new TabInfo(tag, clss, args);
			// After the view is rebuilt, the child fragment manager may still hold a fragment with
			// this tag. It is reused but detached, so only onTabChanged decides which tab's
			// fragment is attached.
			info.fragment = owner.getChildFragmentManager()
					.findFragmentByTag(tag);
			if (info.fragment != null && !info.fragment.isDetached()) {
				FragmentTransaction ft = owner.getChildFragmentManager()
						.beginTransaction();
				ft.detach(info.fragment);
				ft.commit();
			}
			tabMap.put(tag, info);
			tabHost.addTab(spec);
		}

		@Override
		public final void onTabChanged(String tabId) {
			if (externalTabListener != null) {
				externalTabListener.onTabChanged(tabId);
			}
			TabInfo newTab = tabMap.get(tabId);

			// Selecting the current tab again does nothing more than notify the outer listener.
			if (currentTab != newTab) {
				FragmentTransaction ft = owner.getChildFragmentManager()
						.beginTransaction();
				if (currentTab != null && currentTab.fragment != null) {
					ft.detach(currentTab.fragment);
				}

				if (newTab != null) {
					if (newTab.fragment == null) {
						// A tab's fragment is created on its first selection from its class name
						// and the shared arguments; later selections reattach the same instance,
						// keeping its state.
						newTab.fragment = Fragment.instantiate(
								owner.getActivity(),
								newTab.tabClass.getName(), newTab.args);
						// The new fragment is linked to the previously shown one through
						// setTargetFragment with request code 0.
						if (currentTab != null && currentTab.fragment != null) {
							newTab.fragment.setTargetFragment(
									currentTab.fragment, 0);
						}
						ft.add(containerId, newTab.fragment, newTab.tag);
					} else {
						if (currentTab != null && currentTab.fragment != null) {
							newTab.fragment.setTargetFragment(
									currentTab.fragment, 0);
						}
						ft.attach(newTab.fragment);
					}
				}

				currentTab = newTab;
				// Allowing state loss lets the commit go through even after state is saved, at the
				// risk of the change being lost on restore. Running pending transactions at once
				// makes the new fragment findable by tag right away, which onItemSelected relies
				// on.
				ft.commitAllowingStateLoss();
				owner.getChildFragmentManager().executePendingTransactions();
			}
		}

		static final class BlankTabContentFactory implements
				TabContentFactory {
			private final Context context;

			public BlankTabContentFactory(FragmentActivity activity) {
				context = activity;
			}

			@Override
			public final View createTabContent(String tag) {
				// A zero-sized empty view takes the tab content slot.
				View v = new View(context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the arguments set by a newInstance factory; getArguments must not be null, so the
		// fragment has to be built through one of them.
		this.categoryType = (ShopType) this.getArguments().getSerializable(
				"com.torlanix.extra.categoryType");
		this.categoryId = this.getArguments().getInt(
				"com.torlanix.extra.categoryId");
		this.searchWord = this.getArguments().getString(
				"com.torlanix.extra.searchWord");
		this.shopId = this.getArguments().getInt("com.torlanix.extra.shopId",
				813);
		this.listMode = (ImageSize) this.getArguments().getSerializable(
				"com.torlanix.extra.listMode");
		// The flag and drawer helper are created before onCreateView, which wires views into the
		// helper.
		this.promotionToggle = new BooleanFlag();
		this.promotionHelper = new ActionBarToggle();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.salepage_list_main, container,
				false);

		tabBar = (LinearLayout) root
				.findViewById(R.id.salepage_list_main_tabbar);
		orderBySpinner = (Spinner) root
				.findViewById(R.id.salepage_list_main_orderby_spinner);

		String[] spinnerOptions = null;
		int[] iconRes = null;
		// Search and category lists use different sort labels, and their first icons differ. Both
		// arrays must follow the order of SortType.values(), because spinner positions index into
		// it.
		if (this.searchWord != null) {
			spinnerOptions = getResources().getStringArray(
					R.array.salepage_list_orderby_entries_search);
			iconRes = new int[] { R.drawable.icon_item_related,
					R.drawable.icon_item_newitem,
					R.drawable.icon_item_hightolow,
					R.drawable.icon_item_lowtohigh };
		} else {
			spinnerOptions = getResources().getStringArray(
					R.array.salepage_list_orderby_entries);
			iconRes = new int[] { R.drawable.icon_item_like,
					R.drawable.icon_item_newitem,
					R.drawable.icon_item_hightolow,
					R.drawable.icon_item_lowtohigh };
		}

		OrderBySpinnerAdapter adapter = new OrderBySpinnerAdapter(
				getActivity(), R.layout.orderby_spinner_item, spinnerOptions,
				iconRes);
		orderBySpinner.setAdapter(adapter);
		orderBySpinner.setOnItemSelectedListener(this);

		promotionView = (SalePagePromoteBanner) root
				.findViewById(R.id.shop_brand_layout);
		// The helper slides the tab host and expands the promotion banner; touches on the handle
		// container drive it through DrawerTouchListener.
		promotionHelper.slideView = root.findViewById(android.R.id.tabhost);
		promotionHelper.expandView = promotionView;

		promotionHelper.handleView = (HandleRelativeLayout) root
				.findViewById(R.id.touch_detect_container);
		promotionHelper.handleView
				.setOnTouchListener(new DrawerTouchListener(promotionHelper));

		return root;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		tabHost = (TabHost) getView().findViewById(android.R.id.tabhost);

		// setup must run before tabs are added, because this TabHost comes from a layout rather
		// than a TabActivity.
		tabHost.setup();
		tabHelper = new SalePageTabHelper(this, tabHost, R.id.realtabcontent);

		this.historyMode = this.getArguments().getBoolean(
				"com.torlanix.extra.historyMode");

		// All three tabs share this one Bundle, so each list fragment gets the same search, shop,
		// category and history settings.
		Bundle args = new Bundle();
		args.putBoolean("com.torlanix.extra.historyMode", this.historyMode);
		args.putString("com.torlanix.extra.searchWord", searchWord);
		args.putInt("com.torlanix.extra.shopId", this.shopId);
		args.putInt("com.torlanix.extra.categoryId", this.categoryId);
		args.putSerializable("com.torlanix.extra.categoryType",
				this.categoryType);
		{
			ImageView tabIcon = new ImageView(getActivity());
			tabIcon.setBackgroundResource(R.drawable.listmode_large_tab);
			// Tab tags come from the ImageSize constants; onTabChanged maps a tag back with
			// ImageSize.valueOf.
			TabSpec longTabSpec = tabHost.newTabSpec(ImageSize.b.toString())
					.setIndicator(tabIcon);
			tabHelper.addTab(longTabSpec, SalePageListFragment2.class, args);
		}
		{
			ImageView tabIcon = new ImageView(getActivity());
			tabIcon.setBackgroundResource(R.drawable.listmode_middle_tab);
			TabSpec shortTabSpec = tabHost
					.newTabSpec(ImageSize.s.toString())
					.setIndicator(tabIcon);
			tabHelper.addTab(shortTabSpec, SalePageListFragment.class, args);
		}
		{
			ImageView tabIcon = new ImageView(getActivity());
			tabIcon.setBackgroundResource(R.drawable.listmode_small_tab);
			TabSpec shortTabSpec = tabHost
					.newTabSpec(ImageSize.l.toString())
					.setIndicator(tabIcon);
			tabHelper.addTab(shortTabSpec, SalePageListFragment3.class, args);
		}

		// Set only after all tabs are added. The selection TabHost makes when the first tab is
		// added swaps in that tab's fragment but does not reach this fragment's onTabChanged or
		// send its analytics event.
		tabHelper.externalTabListener = this;
		// Only a top-level fragment sets the action bar; when nested in a parent fragment, the
		// title and screen name are left alone.
		if (this.getParentFragment() == null) {
			String title = "";

			if (this.searchWord != null) {
				title = getString(R.string.search_salepage_title)
						+ this.searchWord;
			} else if (this.historyMode) {
				title = this.getString(R.string.actionbar_title_history);
			} else {
				showHomeTitle = true;
			}
			setupActionBar(title);
			// An empty title makes the screen name fall back to a fixed category-list label.
			UrlRouter.setScreenName2(title.equals("") ? "分類清單頁" : title);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// A fixed list mode selects its tab; when null, the tab is chosen later from the server
		// response.
		if (listMode != null) {
			tabHost.setCurrentTabByTag(listMode.name());
		}
		if (!this.historyMode) {
			// orderByIndex holds the user's last spinner choice and wins over the argument when
			// the fragment starts again. Otherwise the spinner moves to the orderBy argument's
			// position in SortType.values(); a null orderBy leaves the spinner where it is.
			// History mode skips the sort entirely.
			if (orderByIndex >= 0) {
				orderBySpinner.setSelection(orderByIndex);
			} else {
				SortType orderBy = (SortType) this.getArguments()
						.getSerializable("com.torlanix.extra.orderBy");
				int totalCount = SortType.values().length;
				if (orderBy != null) {
					for (int i = 0; i < totalCount; i++) {
						if (SortType.values()[i].equals(orderBy)) {
							orderBySpinner.setSelection(i);
							break;
						}
					}
				}
			}
		}
		// When showHomeTitle is set, the screen view is sent from onRequestFinished instead, once
		// the title is known.
		if (this.getParentFragment() == null && !showHomeTitle) {
			UrlRouter.sendScreenView();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregister in onPause, so SalePageToggleEvent is delivered only while the
		// fragment is resumed.
		EventBus.getDefault().register(this);
		// Only category browsing loads the list header here, and the request uses the spinner's
		// current position, so onStart must set it first. Search mode, history mode and any
		// categoryType other than Shop or Mall fire nothing.
		if (!this.historyMode && this.searchWord == null) {
			switch (this.categoryType) {
			case Shop:
				fireRequest(UrlRouter.buildCategoryRequest(
						this.categoryId,
						SortType.values()[orderBySpinner.getSelectedItemPosition()],
						0, 0));
				break;
			case Mall:
				// /商城
				fireRequest(UrlRouter.buildSalePageListRequest(
						this.categoryId,
						SortType.values()[orderBySpinner.getSelectedItemPosition()],
						0, 0));
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);

	}

	@Override
	public void onDestroyView() {
		// Drops references to views so the fragment does not keep destroyed views alive;
		// promotionHelper itself is kept and rewired if the view is recreated.
		tabHelper = null;
		tabHost = null;

		if (promotionHelper != null) {
			promotionHelper.expandView = null;
			promotionHelper.handleView = null;
			promotionHelper.inflater = null;
			promotionHelper.slideView = null;
			promotionHelper.toggleCheckBox = null;
			promotionHelper.rootView = null;
		}

		// Clears the screen name set in onActivityCreated.
		UrlRouter.setScreenName2((String) null);
		super.onDestroyView();
	}

	private void setupActionBar(String titleText) {
		boolean setupHome = true;

		// A search word, or a missing or false loadHomeBtn argument, hides the home button; of the
		// factories, only newInstanceWithOptions sets that argument.
		if (this.searchWord != null && this.searchWord != ""
				|| !this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn",
						false)) {
			setupHome = false;
		}

		ActionBar actionBar = getSherlockActivity().getSupportActionBar();

		LayoutParams customParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);

		int color = getResources()
				.getColor(R.color.bg_navi_triangle_bytitle);

		// The custom view is built anew by the promotion helper on each call; its toggle button is
		// visible only after a promotion event has set promotionShown.
		View customView = promotionHelper.createView(
				R.layout.actionbar_text_toggle, R.id.actionbar_toggle_btn,
				color);

		if (this.promotionShown) {
			customView.findViewById(R.id.actionbar_toggle_btn).setVisibility(
					View.VISIBLE);
		} else {
			customView.findViewById(R.id.actionbar_toggle_btn).setVisibility(
					View.GONE);
		}

		TextView titleTextView = (TextView) customView
				.findViewById(R.id.actionbar_shop_text);

		titleTextView.setText(titleText);

		actionBar.setCustomView(customView, customParam);

		if (setupHome) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
					| ActionBar.DISPLAY_SHOW_HOME);
			actionBar.setHomeButtonEnabled(true);
		} else {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		}

	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Ignores results of requests this fragment did not start or has already handled; removing
		// the request stops a repeated delivery from being processed twice.
		if (requestList.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
					Boolean.FALSE);

			requestList.remove(request);

			SalePageList spList = resultData
					.getParcelable("com.torlanix.extra.salePageList");
			if (spList != null) {
				// For plain category browsing, the title becomes the list name from the server,
				// and the screen view held back in onStart is sent now.
				if (this.showHomeTitle) {
					setupActionBar(spList.name);
					UrlRouter.sendScreenView();
				}

				// A statusdef of Hide shows the not-open notice; any other value, or null, hides
				// it.
				if (spList.statusdef != null
						&& spList.statusdef.equals("Hide")) {
					getView().findViewById(R.id.salepage_list_not_open_view)
							.setVisibility(View.VISIBLE);
				} else {
					getView().findViewById(R.id.salepage_list_not_open_view)
							.setVisibility(View.GONE);
				}

				// The server's listmode picks the tab only while no list mode is set by the
				// arguments or a tab change; it must match one of the tab tags.
				if (this.listMode == null) {
					if (!tabHost.getCurrentTabTag().equals(spList.listmode)) {
						tabHost.setCurrentTabByTag(spList.listmode);
					}
				}
			}
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Crashlytics.log("onItemSelected()/ position: " + position);
		// The sort is pushed into the fragment of the current tab, found by its tag; that
		// fragment's class must implement SortableFragment.
		Fragment target = tabHelper.owner.getChildFragmentManager()
				.findFragmentByTag(tabHelper.tabHost.getCurrentTabTag());
		if (target != null && target.isAdded()) {
			((SortableFragment) target).setOrderBy(SortType.values()[position]);
		}
		Crashlytics.log("setCurrentTabOrderByOption()/ "
				+ (target == null ? null : "target: "
						+ target.getClass().getSimpleName() + " is added: "
						+ target.isAdded()));

		// Remembered so that onStart reapplies it instead of the orderBy argument.
		orderByIndex = position;

		// Sends one analytics event for each of the four SortType constants listed; any other
		// constant sends none.
		SortType option = SortType.values()[position];
		if (option.equals(SortType.c)) {
			UrlRouter.sendEvent("ui_action", "category_sort", "sort_推薦");
		} else if (option.equals(SortType.newest)) {
			UrlRouter.sendEvent("ui_action", "category_sort", "sort_新品");
		} else if (option.equals(SortType.priceHtoL)) {
			UrlRouter.sendEvent("ui_action", "category_sort", "sort_價格高到低");
		} else if (option.equals(SortType.priceLtoH)) {
			UrlRouter.sendEvent("ui_action", "category_sort", "sort_價格低到高");
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Implemented by each tab's list fragment, so onItemSelected can change the sort without
	 * knowing the fragment's class.
	 */
	interface SortableFragment {
		void setOrderBy(SortType orderBy);

		SalePageData2 getSalePageData();
	}

	/**
	 * Plain holder for one list's paging state: page index, page count, sort and sale pages.
	 */
	public static class SalePageData2 {
		int pageIndex;
		int pageCount;
		SortType orderBy;
		ArrayList<SalePageShort> salePages;

		public SalePageData2() {
		}

		public SalePageData2(int pageIndex, int pageCount, SortType orderBy,
				ArrayList<SalePageShort> salePages) {
			this.pageIndex = pageIndex;
			this.pageCount = pageCount;
			this.orderBy = orderBy;
			this.salePages = salePages;
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Records the shown tab as listMode, so onStart restores it and onRequestFinished no
		// longer overrides it.
		this.listMode = ImageSize.valueOf(tabId);
		if (tabId.equals(ImageSize.b.name())) {
			UrlRouter.sendEvent("ui_action", "category_display", "layout_大圖");
		} else if (tabId.equals(ImageSize.s.name())) {
			UrlRouter.sendEvent("ui_action", "category_display", "layout_小圖");
		} else if (tabId.equals(ImageSize.l.name())) {
			UrlRouter.sendEvent("ui_action", "category_display", "layout_列表");
		}

	}

	@Override
	public void showTabBar() {
		Animation a = AnimationUtils.loadAnimation(getActivity(),
				R.anim.enter_top);
		tabBar.startAnimation(a);
		// The state changes when the animation starts, not when it ends; getTabBarState reports 1
		// or 2 to callers through ParentCallback.
		tabBarState = 1;
	}

	@Override
	public void hideTabBar() {
		Animation a = AnimationUtils.loadAnimation(getActivity(),
				R.anim.leave_top);
		tabBar.startAnimation(a);
		tabBarState = 2;
	}

	@Override
	public int getTabBarState() {
		return tabBarState;
	}

	/**
	 * Called by EventBus on the main thread for each SalePageToggleEvent while the fragment is
	 * registered.
	 */
	public void onEventMainThread(SalePageToggleEvent event) {

		// Only the first event is handled, even when that event returns early because the toggle
		// view is missing.
		if (promotionHandled == true) {
			return;
		}

		promotionHandled = true;
		if (event.getShouldSalePageToggleVisible()) {

			if (promotionHelper.toggleCheckBox == null) {
				return;
			}

			// On first use the banner and drag handle are shown and the flag is set. If the flag
			// is already set, both are hidden; from Honeycomb on, the banner becomes INVISIBLE
			// rather than GONE, so it is still laid out, and a LayoutChangeListener is added.
			if (!promotionToggle.getFlag()) {
				promotionHelper.expandView.setVisibility(View.VISIBLE);
				promotionHelper.handleView.setVisibility(View.VISIBLE);
				promotionToggle.setFlag(true);
			} else {

				if (UiUtils.hasHoneycomb()) {
					promotionHelper.expandView.setVisibility(View.INVISIBLE);
					promotionHelper.expandView
							.addOnLayoutChangeListener(new LayoutChangeListener(
									promotionHelper));
				} else {
					promotionHelper.expandView.setVisibility(View.GONE);
				}
				promotionHelper.handleView.setVisibility(View.GONE);
			}

			// The toggle is brought in line with the helper's state before it is made visible.
			promotionHelper.updateCheckState();
			promotionHelper.toggleCheckBox.setVisibility(View.VISIBLE);

			// The banner text comes from the event's promotion rules and its start and end times.
			promotionView.setRules(event.getPromotion().Rules);
			promotionView.setTimes(event.getPromotion().StartTimeText, event
					.getPromotion().EndTimeText);

			// Later setupActionBar calls, such as from onRequestFinished, keep the toggle button
			// visible.
			promotionShown = true;

		} else {
			if (promotionHelper.toggleCheckBox == null) {
				return;
			}

			// A hide event hides only the toggle button; the banner's visibility is left as it
			// was.
			promotionHelper.toggleCheckBox.setVisibility(View.GONE);
			promotionShown = false;
		}
	}

}
