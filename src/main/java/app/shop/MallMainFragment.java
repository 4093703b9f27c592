package app.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.torlanix.data.model.LayoutTemplateCodeAndData;
import com.torlanix.data.model.LayoutTemplateDataShort;
import com.torlanix.event.ShoppingCartCountEvent;
import com.torlanix.shop.s000813.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

public class MallMainFragment extends BaseFragment
{
  private AppPrIconController callback;
  private MenuItem cartMenuItem;
  private int currentPage;
  String homeTitle = "首頁";
  MallPagerAdapter pagerAdapter;
  private RequestManagerHelper requestManagerHelper;
  private final String tag = getClass().getSimpleName();
  private TitlePageIndicator pageIndicator;
  private ViewPager viewPager;

  public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    try
    {
      this.callback = ((AppPrIconController)paramActivity);
      return;
    }
    catch (ClassCastException localClassCastException)
    {
      throw new ClassCastException(paramActivity.toString() + " must implement AppPrIconController");
    }
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.pagerAdapter = new MallPagerAdapter(getChildFragmentManager());
    this.requestManagerHelper = new RequestManagerHelper(getActivity());
    setHasOptionsMenu(true);
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.mall_main, paramViewGroup, false);
    this.viewPager = ((ViewPager)localView.findViewById(R.id.mall_main_pager));
    this.viewPager.setAdapter(this.pagerAdapter);
    this.pageIndicator = ((TitlePageIndicator)localView.findViewById(R.id.mall_main_pager_indicator));
    this.pageIndicator.setViewPager(this.viewPager);
    this.pageIndicator.setOnPageChangeListener(new TitleTrackingPageListener(this));
    return localView;
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    ActionBar localActionBar = getSherlockActivity().getSupportActionBar();
    ImageView localImageView = new ImageView(getActivity());
    localImageView.setImageResource(R.drawable.logo_nav);
    localActionBar.setCustomView(localImageView, new ActionBar.LayoutParams(-2, -2, 17));
    localActionBar.setDisplayOptions(18);
    localActionBar.setHomeButtonEnabled(true);
  }

  public void onStart()
  {
    super.onStart();
    this.callback.showIcon();
    String str = "Main_" + this.homeTitle;
    UrlRouter.sendScreenViewWithCustomData(str);
  }

  public void onResume()
  {
    super.onResume();
    RequestManagerHelper localRequestManagerHelper = this.requestManagerHelper;
    Request localRequest1 = UrlRouter.buildAdRequest("MallAppIcon", (LayoutTemplateDataShort)null);
    localRequestManagerHelper.fireRequest(localRequest1);
    if (this.pagerAdapter.getCount() <= 0)
    {
      Request localRequest2 = new Request(204);
      localRequest2.setMemoryCacheEnabled(true);
      fireRequest(localRequest2);
    }
    if (this.cartMenuItem != null)
      ((ShoppingCartActionProvider)this.cartMenuItem.getActionProvider()).updateBadge();
    EventBus localEventBus = EventBus.getDefault();
    localEventBus.register(this, localEventBus.defaultMethodName, false, 0);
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
      RequestManagerHelper localRequestManagerHelper = this.requestManagerHelper;
      localRequestManagerHelper.requestExecutor.removeRequestListener(localRequestManagerHelper);
    }
    this.currentPage = this.viewPager.getCurrentItem();
    this.callback.hideIcon();
    this.viewPager = null;
    this.pageIndicator = null;
    super.onDestroyView();
  }

  public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu paramMenu, MenuInflater paramMenuInflater)
  {
    super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
    paramMenuInflater.inflate(R.menu.action_cart, paramMenu);
    this.cartMenuItem = paramMenu.findItem(R.id.action_cart);
  }

  public void onRequestFinished(Request paramRequest, Bundle paramBundle)
  {
    if (!requestList.contains(paramRequest))
      return;
    getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.valueOf(false));
    requestList.remove(paramRequest);
    if (paramRequest.getRequestType() != 204)
      return;
    ArrayList localArrayList1 = paramBundle.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
    if ((localArrayList1 != null) && (localArrayList1.size() > 0))
    {
      ArrayList<LayoutTemplateCodeAndData> localArrayList2 = new ArrayList<LayoutTemplateCodeAndData>();
      ArrayList<LayoutTemplateCodeAndData> localArrayList3 = new ArrayList<LayoutTemplateCodeAndData>();
      ArrayList<LayoutTemplateCodeAndData> localArrayList4 = new ArrayList<LayoutTemplateCodeAndData>();
      // sort the home layout blocks into the home, promotion and recommend pages
      for (LayoutTemplateCodeAndData localLayoutTemplateCodeAndData : (ArrayList<LayoutTemplateCodeAndData>)localArrayList1)
      {
        if (localLayoutTemplateCodeAndData.Code.matches("MobileHome_(MallBanner|MallHotPd\\w*|MallFocus\\w+|FooterAd)"))
          localArrayList2.add(localLayoutTemplateCodeAndData);
        else if (localLayoutTemplateCodeAndData.Code.startsWith("MobileHome_MallPm"))
          localArrayList3.add(localLayoutTemplateCodeAndData);
        else if (localLayoutTemplateCodeAndData.Code.matches("MobileHome_(MallChosen\\w+|MallNewSp\\w*|MallPrCat)"))
          localArrayList4.add(localLayoutTemplateCodeAndData);
      }
      this.pagerAdapter.titles.add(getString(R.string.main_homepage));
      this.pagerAdapter.fragments.add(MallHomeFragment.newInstance(localArrayList2));
      this.pagerAdapter.titles.add(getString(R.string.main_recommend));
      this.pagerAdapter.fragments.add(RecommendFragment.newInstance(localArrayList4));
      this.pagerAdapter.titles.add(getString(R.string.main_new_act));
      this.pagerAdapter.fragments.add(MallPromoFragment.newInstance(localArrayList3));
      this.pagerAdapter.titles.add(getString(R.string.main_trace_salepage_list));
      this.pagerAdapter.fragments.add(new TraceSalePageFragment());
      int[] arrayOfInt = getResources().getIntArray(R.array.mall_mainpage_category_ids);
      String[] arrayOfString = getResources().getStringArray(R.array.mall_mainpage_category_titles);
      for (int j = 0; j < arrayOfInt.length; j++)
      {
        this.pagerAdapter.titles.add(arrayOfString[j]);
        this.pagerAdapter.fragments.add(SalePageListMainFragment.newInstanceByCategory(arrayOfInt[j], ShopType.Mall));
      }
      this.pagerAdapter.titles.add(getString(R.string.main_fanpage));
      this.pagerAdapter.fragments.add(FanPageFragment.newInstance(false));
      this.pagerAdapter.titles.add(getString(R.string.main_history));
      this.pagerAdapter.fragments.add(HistoryFragment.newInstance());
      this.pagerAdapter.notifyDataSetChanged();
      this.pageIndicator.setCurrentItem(this.currentPage);
      return;
    }
  }

  public void onEvent(String paramString)
  {
    if (paramString.equals("onResetHttpCookies"))
      ((ShoppingCartActionProvider)this.cartMenuItem.getActionProvider()).updateBadge();
  }

  public void onEventMainThread(ShoppingCartCountEvent paramShoppingCartCountEvent)
  {
    ((ShoppingCartActionProvider)this.cartMenuItem.getActionProvider()).updateBadge();
  }

  static final class MallPagerAdapter extends FragmentPagerAdapter
  {
    final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    final ArrayList<String> titles = new ArrayList<String>();

    public MallPagerAdapter(FragmentManager paramFragmentManager)
    {
      super(paramFragmentManager);
    }

    public final int getCount()
    {
      return this.fragments.size();
    }

    public final Fragment getItem(int paramInt)
    {
      return (Fragment)this.fragments.get(paramInt);
    }

    public final CharSequence getPageTitle(int paramInt)
    {
      return (CharSequence)this.titles.get(paramInt);
    }
  }
}
