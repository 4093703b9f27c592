package app.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.torlanix.shop.s000813.R;

/**
 * A fragment that shows its pages as action bar tabs over a ViewPager
 * (the fragment twin of ViewPagerHolder).
 */
public abstract class BaseTabFragment extends BaseFragment implements ActionBar.TabListener {

    public ViewPager viewPager;
    private ViewPagerHolder.TabPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.login_tab_layout, container, false);

        ActionBar bar = getSherlockActivity().getSupportActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        adapter = new ViewPagerHolder.TabPagerAdapter(this);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ActionBarPageChangeListener(this, bar));

        return v;
    }

    public final void addTab(String title, Class<?> cls, Bundle args) {
        adapter.tabs.add(new FragmentInfo(cls, args));
        adapter.notifyDataSetChanged();

        ActionBar bar = getSherlockActivity().getSupportActionBar();
        bar.addTab(bar.newTab().setText(title).setTabListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActionBar bar = getSherlockActivity().getSupportActionBar();
        bar.removeAllTabs();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
