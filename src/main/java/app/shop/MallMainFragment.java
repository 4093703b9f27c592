/*
 * Hosts the mall's tabbed main screen: a ViewPager whose pages are built once, when the home
 * layout request (type 204) returns, by sorting layout blocks into home, recommend and promotion
 * pages and then appending fixed pages. The pager adapter is created in onCreate and kept for the
 * fragment's lifetime, so the view can be rebuilt without fetching again; the last page index is
 * saved in onDestroyView and applied after pages are built. The host activity must implement
 * AppPrIconController, whose icon is shown on start and hidden when the view is destroyed. While
 * resumed, the fragment listens on EventBus to refresh the cart badge.
 */
package app.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.ShoppingCartActionProvider;
import com.torlanix.data.model.LayoutTemplateCodeAndData;
import com.torlanix.data.model.LayoutTemplateDataShort;
import com.torlanix.event.ShoppingCartCountEvent;
import com.torlanix.shop.s000813.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

public class MallMainFragment extends BaseFragment
{
  /**
   * Host activity, cast in onAttach; shows the icon in onStart and hides it in onDestroyView.
   */
  private AppPrIconController callback;
  /**
   * Set by onCreateOptionsMenu; onResume updates the cart badge only once this item exists.
   */
  private MenuItem cartMenuItem;
  /**
   * Pager position saved when the view is destroyed and reapplied to the indicator after pages are
   * added.
   */
  private int currentPage;
  String homeTitle = "首頁";
  /**
   * Created in onCreate, so its pages outlive view recreation; while it is empty, onResume asks
   * for the layout.
   */
  MallPagerAdapter pagerAdapter;
  private RequestManagerHelper requestManagerHelper;
  private final String tag = getClass().getSimpleName();
  private TitlePageIndicator pageIndicator;
  private ViewPager viewPager;

  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try
    {
      this.callback = ((AppPrIconController)activity);
      return;
    }
    catch (ClassCastException e)
    {
      // Rethrown with the activity's description, so a host without the interface fails at attach
      // time.
      throw new ClassCastException(activity.toString() + " must implement AppPrIconController");
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Pages are nested fragments, so the child fragment manager owns them.
    this.pagerAdapter = new MallPagerAdapter(getChildFragmentManager());
    this.requestManagerHelper = new RequestManagerHelper(getActivity());
    setHasOptionsMenu(true);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.mall_main, container, false);
    this.viewPager = ((ViewPager)view.findViewById(R.id.mall_main_pager));
    this.viewPager.setAdapter(this.pagerAdapter);
    this.pageIndicator = ((TitlePageIndicator)view.findViewById(R.id.mall_main_pager_indicator));
    this.pageIndicator.setViewPager(this.viewPager);
    // Once attached, the indicator takes over the pager's page-change listener, so extra listeners
    // go on the indicator.
    this.pageIndicator.setOnPageChangeListener(new TitleTrackingPageListener(this));
    return view;
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    ActionBar actionBar = getSherlockActivity().getSupportActionBar();
    ImageView logoView = new ImageView(getActivity());
    logoView.setImageResource(R.drawable.logo_nav);
    actionBar.setCustomView(logoView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
    actionBar.setHomeButtonEnabled(true);
  }

  public void onStart()
  {
    super.onStart();
    this.callback.showIcon();
    String screenName = "Main_" + this.homeTitle;
    UrlRouter.sendScreenViewWithCustomData(screenName);
  }

  public void onResume()
  {
    super.onResume();
    RequestManagerHelper helper = this.requestManagerHelper;
    // The ad request goes through the helper rather than the fragment's own request list and is
    // sent on every resume.
    Request adRequest = UrlRouter.buildAdRequest("MallAppIcon", (LayoutTemplateDataShort)null);
    helper.fireRequest(adRequest);
    // Layout is requested only while no pages exist: on the first resume, and again on later
    // resumes until a non-empty layout list arrives.
    if (this.pagerAdapter.getCount() <= 0)
    {
      Request layoutRequest = new Request(204);
      layoutRequest.setMemoryCacheEnabled(true);
      fireRequest(layoutRequest);
    }
    if (this.cartMenuItem != null)
      ((ShoppingCartActionProvider)this.cartMenuItem.getActionProvider()).updateBadge();
    EventBus eventBus = EventBus.getDefault();
    // Registered here and unregistered in onPause, so events arrive only while the fragment is
    // resumed.
    eventBus.register(this, eventBus.defaultMethodName, false, 0);
  }

  public void onPause()
  {
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  public void onDestroyView()
  {
    if (this.requestManagerHelper != null)
    {
      RequestManagerHelper helper = this.requestManagerHelper;
      // Stops the helper from receiving request results once the view is gone.
      helper.requestExecutor.removeRequestListener(helper);
    }
    // Read before the pager reference is cleared below.
    this.currentPage = this.viewPager.getCurrentItem();
    this.callback.hideIcon();
    this.viewPager = null;
    this.pageIndicator = null;
    super.onDestroyView();
  }

  public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu, MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.action_cart, menu);
    this.cartMenuItem = menu.findItem(R.id.action_cart);
  }

  /**
   * Ignores requests this fragment did not track. Only type 204 adds pages; a null or empty layout
   * list adds none, which leaves the adapter empty so the next resume asks again.
   */
  public void onRequestFinished(Request request, Bundle resultData)
  {
    if (!requestList.contains(request))
      return;
    getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.valueOf(false));
    requestList.remove(request);
    if (request.getRequestType() != 204)
      return;
    ArrayList layoutList = resultData.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
    if ((layoutList != null) && (layoutList.size() > 0))
    {
      ArrayList<LayoutTemplateCodeAndData> homeLayouts = new ArrayList<LayoutTemplateCodeAndData>();
      ArrayList<LayoutTemplateCodeAndData> promoLayouts = new ArrayList<LayoutTemplateCodeAndData>();
      ArrayList<LayoutTemplateCodeAndData> recommendLayouts = new ArrayList<LayoutTemplateCodeAndData>();
      // sort the home layout blocks into the home, promotion and recommend pages
      for (LayoutTemplateCodeAndData layoutData : (ArrayList<LayoutTemplateCodeAndData>)layoutList)
      {
        // Each code must match a whole pattern: MobileHome_MallHotPdTop goes to home,
        // MobileHome_MallPmSale to promotions and MobileHome_MallChosenA to recommend.
        // MobileHome_MallFocus goes nowhere, because \w+ needs at least one more character, and
        // any code matching none of the patterns is dropped.
        if (layoutData.Code.matches("MobileHome_(MallBanner|MallHotPd\\w*|MallFocus\\w+|FooterAd)"))
          homeLayouts.add(layoutData);
        else if (layoutData.Code.startsWith("MobileHome_MallPm"))
          promoLayouts.add(layoutData);
        else if (layoutData.Code.matches("MobileHome_(MallChosen\\w+|MallNewSp\\w*|MallPrCat)"))
          recommendLayouts.add(layoutData);
      }
      // Titles and fragments are appended in pairs so the adapter's two lists stay index-aligned;
      // the page order is home, recommend, promotion, trace list, categories, fan page, history.
      this.pagerAdapter.titles.add(getString(R.string.main_homepage));
      this.pagerAdapter.fragments.add(MallHomeFragment.newInstance(homeLayouts));
      this.pagerAdapter.titles.add(getString(R.string.main_recommend));
      this.pagerAdapter.fragments.add(RecommendFragment.newInstance(recommendLayouts));
      this.pagerAdapter.titles.add(getString(R.string.main_new_act));
      this.pagerAdapter.fragments.add(MallPromoFragment.newInstance(promoLayouts));
      this.pagerAdapter.titles.add(getString(R.string.main_trace_salepage_list));
      this.pagerAdapter.fragments.add(new TraceSalePageFragment());
      int[] categoryIds = getResources().getIntArray(R.array.mall_mainpage_category_ids);
      String[] categoryTitles = getResources().getStringArray(R.array.mall_mainpage_category_titles);
      // The id array sets the number of categories, so the title array needs at least that many
      // entries; each id adds one mall page.
      for (int i = 0; i < categoryIds.length; i++)
      {
        this.pagerAdapter.titles.add(categoryTitles[i]);
        this.pagerAdapter.fragments.add(SalePageListMainFragment.newInstanceByCategory(categoryIds[i], ShopType.Mall));
      }
      this.pagerAdapter.titles.add(getString(R.string.main_fanpage));
      this.pagerAdapter.fragments.add(FanPageFragment.newInstance(false));
      this.pagerAdapter.titles.add(getString(R.string.main_history));
      this.pagerAdapter.fragments.add(HistoryFragment.newInstance());
      this.pagerAdapter.notifyDataSetChanged();
      // Moves back to the page the user left, after the adapter knows its new count.
      this.pageIndicator.setCurrentItem(this.currentPage);
      return;
    }
  }

  public void onEvent(String event)
  {
    // Only the cookie-reset event refreshes the badge; other strings are ignored.
    if (event.equals("onResetHttpCookies"))
      ((ShoppingCartActionProvider)this.cartMenuItem.getActionProvider()).updateBadge();
  }

  /**
   * Delivered on the main thread, so the badge view can be updated directly.
   */
  public void onEventMainThread(ShoppingCartCountEvent event)
  {
    ((ShoppingCartActionProvider)this.cartMenuItem.getActionProvider()).updateBadge();
  }

  /**
   * Serves the fragment instances stored by MallMainFragment instead of creating new ones; the
   * titles and fragments lists must have the same length.
   */
  static final class MallPagerAdapter extends FragmentPagerAdapter
  {
    final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    final ArrayList<String> titles = new ArrayList<String>();

    public MallPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }

    public final int getCount()
    {
      return this.fragments.size();
    }

    public final Fragment getItem(int position)
    {
      return this.fragments.get(position);
    }

    public final CharSequence getPageTitle(int position)
    {
      return (CharSequence)this.titles.get(position);
    }
  }
}
