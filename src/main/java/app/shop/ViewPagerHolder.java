package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * Base activity that links a ViewPager to action bar tabs. onCreate makes the adapter and sets tab
 * navigation, onPostCreate finds R.id.pager, attaches the adapter and a page listener, and
 * subclasses add pages with addTab. Selecting a tab moves the pager to that position. The selected
 * tab index is saved and restored across recreation.
 */
public abstract class ViewPagerHolder extends RequestActivity implements
      ActionBar.TabListener {
   
   private ViewPager viewPager;
   private ViewPagerHolder.TabPagerAdapter pagerAdapter;
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      pagerAdapter = new TabPagerAdapter(this);
      getSupportActionBar().setNavigationMode(
            ActionBar.NAVIGATION_MODE_TABS);
   }
   
   @Override
   public void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      ActionBar supportActionBar = getSupportActionBar();
      // The layout holding R.id.pager must already be set by this point, or findViewById returns
      // null and the next line throws.
      this.viewPager = (ViewPager)this.findViewById(R.id.pager);
      this.viewPager.setAdapter(this.pagerAdapter);
      this.viewPager.setOnPageChangeListener(new ActionBarPageListener(
            this, supportActionBar));
   }
   
   @Override
   public void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      // The index is only applied when tabs exist, because selecting an item in an empty tab list
      // cannot succeed.
      if (savedInstanceState
            .containsKey("savedStateSelectedNavigationItem")
            && getSupportActionBar().getNavigationItemCount() > 0) {
         getSupportActionBar().setSelectedNavigationItem(
               savedInstanceState
                     .getInt("savedStateSelectedNavigationItem"));
      }
   }
   
   @Override
   public void onSaveInstanceState(Bundle outState) {
      // The key written here is the one onRestoreInstanceState reads back.
      outState.putInt("savedStateSelectedNavigationItem",
            getSupportActionBar().getSelectedNavigationIndex());
      super.onSaveInstanceState(outState);
   }
   
   /**
    * Pages and tabs are added together, so adapter position and tab position match: the third call
    * adds page 2 and tab 2.
    */
   public final void addTab(String title, Class<?> fragment, Bundle args) {
      TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
      FragmentInfo fragmentInfo = new FragmentInfo(fragment, args);
      tabPagerAdapter.tabs.add(fragmentInfo);
      // The pager must be told the count changed before it lays out the new page.
      tabPagerAdapter.notifyDataSetChanged();
      ActionBar actionBar = getSupportActionBar();
      actionBar.addTab(actionBar.newTab().setText(title)
            .setTabListener(this));
   }
   
   @Override
   public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
      this.viewPager.setCurrentItem(tab.getPosition());
   }

   @Override
   public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
   }

   @Override
   public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
   }

   /**
    * Pager adapter that makes each page from a stored fragment class and argument bundle, one
    * entry per tab.
    */
   public static final class TabPagerAdapter extends FragmentPagerAdapter {
	   private final FragmentActivity activity;
	   /**
	    * Package-visible so addTab can add entries; whoever adds to it must then call
	    * notifyDataSetChanged.
	    */
	   final ArrayList<FragmentInfo> tabs;
	   
	   /**
	    * Uses the fragment's child manager so the pages are nested inside that fragment rather
	    * than in the activity.
	    */
	   public TabPagerAdapter(BaseFragment relativeFragment) {
	      super(relativeFragment.getChildFragmentManager());
	      this.tabs = new ArrayList<FragmentInfo>();
	      this.activity = relativeFragment.getActivity();
	   }
	   
	   public TabPagerAdapter(ViewPagerHolder activity) {
		   super(activity.getSupportFragmentManager());
		   this.tabs = new ArrayList<FragmentInfo>();
		   this.activity = activity;
	   }
	   
	   @Override
	   public final Fragment getItem(int position) {
	      // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
	      // each call makes a new instance with the stored arguments.
	      FragmentInfo fragmentInfo = tabs.get(position);
	      return Fragment.instantiate(activity, fragmentInfo.fragmentClass.getName(),
	            fragmentInfo.arguments);
	   }
	   
	   @Override
	   public final int getCount() {
	      return tabs.size();
	   }
	}
}
