/*
 * Hosts child fragments in a ViewPager and mirrors them as action-bar tabs, keeping tab selection
 * and page position in step. onCreateView inflates the pager and switches the bar to tab mode.
 * onResume then asks the subclass to populateTabs, which is expected to call addTab, and attaches
 * an adapter that shares the same fragment list. onDestroyView empties that list, drops the
 * adapter and restores standard navigation, so the next view starts from no tabs.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public abstract class ActionBarFragment extends BaseFragment implements ActionBar.TabListener {
	
	/**
	 * Shared by reference with the adapter's list, so addTab and the clear in onDestroyView change
	 * what the pager shows.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager viewPager;
	private TabPagerAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Needs onCreateView to have run first; before that viewPager is null.
	 */
	public final void setCurrentPage(int index){
		viewPager.setCurrentItem(index);
	}
	
	public final int getCurrentPage(){
		return viewPager.getCurrentItem();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		View v = inflater.inflate(R.layout.login_tab_layout, container, false);
		
		SherlockFragmentActivity mActivity = getSherlockActivity();
		ActionBar bar = mActivity.getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this,bar));
			
		return v;
	}
	
    public abstract void populateTabs();

	@Override
	public void onResume(){
		super.onResume();
		
		// Filled only when empty, so resuming with an existing view does not add duplicate tabs
		// and pages.
		if(fragments.size() == 0){
			populateTabs();
		}
		
		if(adapter == null){
			adapter = new TabPagerAdapter(getChildFragmentManager());
			adapter.fragments = fragments;
			viewPager.setAdapter(adapter);
		}
	}
	

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// Clearing before notifyDataSetChanged makes the adapter report a count of zero.
		fragments.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
			adapter = null;
		}
		
		ActionBar bar = getSherlockActivity().getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	    bar.removeAllTabs();
	}
	
	/**
	 * Tab position and page index line up only because each call appends to the fragment list and
	 * to the bar in the same order.
	 */
	public final void addTab(int tabTitleResId, Fragment fragment){
		fragments.add(fragment);

		SherlockFragmentActivity mActivity = getSherlockActivity();
		ActionBar bar = mActivity.getSupportActionBar();
		
		ActionBar.Tab newTab = bar.newTab().setText(tabTitleResId);
		newTab.setTabListener(this);
		bar.addTab(newTab);
	}
	
	final class TabPagerAdapter extends FragmentPagerAdapter{
		
		ArrayList<Fragment> fragments;
		private ActionBarFragment owner;
		
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			owner = ActionBarFragment.this;
		}

		@Override
		public final Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public final int getCount() {
			return fragments.size();
		}

		@Override
		public final int getItemPosition(Object object) {
			// Returns the index of the first equal fragment, or -1 when it is no longer in the
			// list.
			int index = -1;
			
			for(int i = 0; i < fragments.size(); i++){
				if(fragments.get(i).equals(object)){
					index = i;
					break;
				}
			}
			
			return index;
		}

    }
	
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		viewPager.setCurrentItem(tab.getPosition());
	}
	

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		//do nothing		
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		//do nothing
		
	}

    public abstract void onPageSelected(int position);

}
