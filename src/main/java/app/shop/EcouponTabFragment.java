/*
 * Hosts two hot-sale ranking tabs, daily and weekly, each a HotSaleRankingFragment set to shop 813
 * and 100 items. The newInstance arguments pick the tab to open first and which of two calls sets
 * the action bar title. The chosen tab is applied once, on the first resume. Screen-view reports
 * carry a per-tab label, sent on resume for tab 0, on start for tab 1, and on every page change.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s000813.R;

public final class EcouponTabFragment extends ActionBarFragment {
	public enum RankingPeriod {
		daily, weekly
	}

	/**
	 * The index is read and then removed in onResume, so it selects the tab only once. Later
	 * resumes keep whatever tab the user is on.
	 */
	public static EcouponTabFragment newInstance(int index, boolean loadHomeBtn) {
		EcouponTabFragment fragment = new EcouponTabFragment();
		Bundle args = new Bundle();
		args.putInt("ecoupontabFragment.tab.key", index);
		args.putBoolean("com.torlanix.extra.loadHomeBtn", loadHomeBtn);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void populateTabs() {
		// Tab order follows call order, so index 0 is daily and index 1 is weekly; onPageSelected
		// and onResume rely on this.
		addRankingTab("Daily", R.string.ranking_daily);
		addRankingTab("Weekly", R.string.ranking_weekly);
	}

	/**
	 * The period string, shop id and count go to HotSaleRankingFragment, which reads these same
	 * keys when it builds its ranking request.
	 */
	private void addRankingTab(String period, int titleResId) {
		Bundle args = new Bundle();
		args.putString("com.torlanix.hotsaleranking.period", period);
		args.putInt("com.torlanix.hotsaleranking.shopid", 813);
		args.putInt("com.torlanix.hotsaleranking.count", 100);

		Fragment fragment = Fragment.instantiate(getActivity(), HotSaleRankingFragment.class.getName(), args);
		getString(titleResId);
		
		addTab(titleResId, fragment);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		UiUtils.checkCallerStack( this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn") + " " );
		// The flag chooses between the two title setters; only the UiUtils path is passed the
		// extra true argument.
		if ( this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn")  ){
			
			UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), true, R.string.ranking_hotsale_mall);
		}else
			UrlRouter.setActionBarTitle(getSherlockActivity(), R.string.ranking_hotsale_mall);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// For example, newInstance(1, false) opens on the weekly tab at the first resume. The key
		// is then gone, so a return from the background does not jump back.
		if (getArguments().containsKey("ecoupontabFragment.tab.key")) {
			this.setCurrentPage(this.getArguments().getInt("ecoupontabFragment.tab.key"));
			this.getArguments().remove("ecoupontabFragment.tab.key");
		}
		// Only tab 0 is reported here; tab 1 is reported in onStart.
		if ( this.getCurrentPage() == 0 ){
			UrlRouter.sendScreenViewWithCustomData( "商城本日熱銷排行榜" );
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The tab-count check keeps the weekly report from firing before any tabs exist.
		if ( this.getSherlockActivity().getSupportActionBar().getTabCount() > 0 && this.getCurrentPage() == 1)
			UrlRouter.sendScreenViewWithCustomData( "商城本周熱銷排行榜");
	}

	/**
	 * Left empty because this fragment fires no requests of its own.
	 */
	@Override
	public final void onRequestFinished(Request request, Bundle resultData) {
		
	}

	/**
	 * Indices other than 0 and 1 send no report.
	 */
	@Override
	public final void onPageSelected(final int index) {
		if ( index == 0 ){
			UrlRouter.sendScreenViewWithCustomData( "商城本日熱銷排行榜" );
		}else if ( index == 1 ){
			UrlRouter.sendScreenViewWithCustomData( "商城本周熱銷排行榜" );
		}
	}
}
