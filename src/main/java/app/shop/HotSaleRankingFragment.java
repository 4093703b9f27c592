/*
 * Shows a grid of hot-selling items for the shop id, period and count passed in the arguments.
 * Every resume updates the favorite marks on the items already shown and fires a ranking request.
 * A type 5000 result is turned into items, flagged against FavoriteStore and handed to the
 * adapter. Tapping a grid item opens its product page, other clicks go to a tag-based handler, and
 * requests built elsewhere reach the server through onRequestReady.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.SaleRankingWeekly;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s000813.R;

import app.shop.SmallSalePageGridView.RankingWeekly;
import app.shop.SmallSalePageGridView.SalePageItem;

import java.util.ArrayList;

public class HotSaleRankingFragment extends BaseFragment implements RequestReadyListener, View.OnClickListener, RequestSender, AdapterView.OnItemClickListener {

	/**
	 * onClick sends every click it receives to this handler, which was built with this fragment.
	 */
	private SalePageActionHandler.TagBasedActionHandler clickHandler;
	private SalePageListAdapter3 rankingAdapter;
	private GridView rankingGrid;
	/**
	 * Every finished request is passed to this store before the type switch, and its favorite
	 * lookups flag new items.
	 */
	private FavoriteStore favorites;

	public static HotSaleRankingFragment newInstance(final Bundle args) {
		HotSaleRankingFragment instance = new HotSaleRankingFragment();
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.favorites = new FavoriteStore(getActivity());

		this.clickHandler = new SalePageActionHandler.TagBasedActionHandler(this);

		// The title is set only when a title argument is present; the tabs built by
		// EcouponTabFragment do not pass one.
		if (this.getArguments().containsKey("com.torlanix.shop.title"))
			UrlRouter.setActionBarTitle((SherlockFragmentActivity) this.getActivity(), getArguments().getString("com.torlanix.shop.title"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.hotsale_ranking_period_layout, null);

		rankingGrid = (GridView) v.findViewById(R.id.hot_sale_ranking_listview);

		// A new adapter is made each time the view is created, so the grid starts empty until the
		// next result.
		this.rankingAdapter = new SalePageListAdapter3(getActivity(), this);
		this.rankingGrid.setAdapter(this.rankingAdapter);
		this.rankingGrid.setOnItemClickListener(this);

		return v;
	}

    @Override
    public void onStart() {
        super.onStart();
        if (this.getArguments().containsKey("com.torlanix.shop.title")) {
        	// The report is sent only when a title argument is present, and the label depends on
        	// isZero applied to the fixed id 813.
        	UrlRouter.sendScreenViewWithCustomData(UiUtils.isZero(813) ? "商城內商店熱銷排行榜" : "商店熱銷排行榜");
        }
    }

	@Override
	public void onResume() {
		super.onResume();

		// refresh the favorite marks of the items already shown
		for (SalePageItem item : rankingAdapter.items)
			item.setFav(rankingAdapter.displayHelper.isFavorite(item.getSalePageId()));

		// The ranking is fetched again on every resume. When isZero holds for the shop id, 0 is
		// passed in its place; otherwise the id is passed as given.
		if (UiUtils.isZero(this.getArguments().getInt("com.torlanix.hotsaleranking.shopid")))
			fireRequest(UrlRouter.buildAppVersionRequest(0, this.getArguments().getString("com.torlanix.hotsaleranking.period"),this.getArguments().getInt("com.torlanix.hotsaleranking.count")));
		else
			fireRequest(UrlRouter.buildAppVersionRequest(this.getArguments().getInt("com.torlanix.hotsaleranking.shopid"), this.getArguments().getString("com.torlanix.hotsaleranking.period"), this.getArguments().getInt("com.torlanix.hotsaleranking.count")));
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Only this fragment's own requests are handled, and each one is removed so it is handled
		// once.
		if ( requestList.contains(request))
	    {
	        this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
	        requestList.remove(request);

	        // This runs for every request type, so results of favorite requests are handled here
	        // even though the switch ignores them.
	        favorites.handleFavoriteResult(request, resultData);

	        switch (request.getRequestType()) {
			// Only type 5000 fills the grid; any other type just stops the spinner.
			case 5000:
				final SaleRankingWeekly result = resultData.getParcelable("com.torlanix.extra.hot.salepage.ranking");
				final RankingWeekly model = new RankingWeekly(result);

				final ArrayList<SalePageItem> items = model.getItems();

				// Favorite flags are set before setData, so the grid first shows the items already
				// marked.
				for (SalePageItem item : items)
					item.setFav(favorites.isFavorite(item.getSalePageId()));

				rankingAdapter.setData(items);
	        }
	    }
	}

    @Override
    public final void onRequestReady(Request request) {
        // Requests built by helpers are fired through this fragment, so their results come back to
        // onRequestFinished.
        this.fireRequest(request);
    }

    @Override
    public void onClick(View v) {
        this.clickHandler.handleClick(v);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The product screen opens with category -1 and ShopType.Shop for the tapped item's sale
		// page id.
		SalePageItem salePageItem = (SalePageItem) rankingAdapter.getItem(position);
		Intent startProductTabActivity = new Intent(getActivity(), ProductTabActivity.class);
		Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.product.extra.salePageId", salePageItem.getSalePageId());
        bundle.putInt("com.torlanix.product.extra.categoryId",  -1);
        bundle.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
        startProductTabActivity.putExtras(bundle);
        this.startActivity(startProductTabActivity);

	}
}
