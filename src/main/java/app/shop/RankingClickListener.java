/*
 * Opens the weekly ranking screen for shop 813 from the fragment's activity, titled with the mall
 * ranking string and passing 20.
 */
package app.shop;

import android.view.View;

import com.torlanix.shop.s000813.R;

final class RankingClickListener implements View.OnClickListener {

	private HomepageFragment fragment;

	RankingClickListener(HomepageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		UrlRouter.openWeeklyRanking(fragment.getActivity(),
				813,
				fragment.getString(R.string.ranking_mall_home_title),
				20);
	}

}
