/*
 * Shows one promotion's detail as a grid of sale pages under sticky headers. The first resume
 * fires request 1002 for the promotionId argument. Its reply sets the title and home-button
 * visibility and builds the adapter and click listeners. FavoriteStore sees every reply before
 * this fragment's own switch, and the adapter fires its own requests through onRequestReady.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.PromotionDetail;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.shop.s000813.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class PromotionDetailFragment extends BaseFragment 
implements RequestReadyListener, AdapterView.OnItemClickListener {
    private PromotionAdapter adapter;
    private StickyGridHeadersGridView gridView;
    /**
     * Package-visible so the header and home-button listeners can read the loaded promotion.
     */
    PromotionDetail detail;
    private FavoriteStore requestHelper;
    private View homeButton;

    private boolean showHomeButton;

    private PromotionTypeHelper promotionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestHelper = new FavoriteStore(getActivity());
	promotionHelper = new PromotionTypeHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View v = inflater.inflate(R.layout.promote_activity_detail, container, false);
	gridView = (StickyGridHeadersGridView)v.findViewById(R.id.promotion_list);
	gridView.setAreHeadersSticky(true);
	homeButton = v.findViewById(R.id.promote_activity_detail_home_btn);
	return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// Read here so it is set before onResume's request can finish.
	showHomeButton = getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
    }

    @Override
    public void onStart() {
	super.onStart();
	UrlRouter.sendScreenViewWithCustomData("折扣資訊頁");
    }

    @Override
    public void onResume() {
	super.onResume();
	// No adapter means the detail was never loaded; later resumes only redraw the existing grid
	// without refetching.
	if (adapter == null) {
	    int promotionId = getArguments().getInt("promotionId");
	    Request request = new Request(1002);
	    // The id is sent as a string, and the memory cache is enabled for this request.
	    request.put("com.torlanix.extra.promotionId", Integer.toString(promotionId));
	    request.setMemoryCacheEnabled(true);
	    fireRequest(request);
	} else {
	    adapter.notifyDataSetChanged();
	}
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
	if (requestList.contains(request)) {
	    getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
	    requestList.remove(request);

	    // Let the request helper handle its own request types first
	    requestHelper.handleFavoriteResult(request, resultData);

	    switch (request.getRequestType()) {
	      case 1002:
		detail = (PromotionDetail)resultData.getParcelable("com.torlanix.extra.promotionDetail");

		String promotionTypeString = PromotionTypeHelper
			.getPromotionTypeName(detail.PromotionDetail.PromotionConditionType);

		// With a home button the title is set through UiUtils with its flag on; otherwise
		// UrlRouter sets it.
		if (this.showHomeButton) {
		    UiUtils.setActionBarTitle(getSherlockActivity().getSupportActionBar(), getActivity(),
			    true, promotionTypeString);
		} else {
		    UrlRouter.setActionBarTitle(getSherlockActivity(), promotionTypeString);
		}

		// The button is shown only when this check passes, the target type is "Shop" and the
		// showShopHomeButton argument is true. If the check fails it is hidden. In the remaining
		// cases its layout visibility is left unchanged.
		if (UiUtils.isZero(813)) {
		    if (detail.PromotionDetail.PromotionTargetType.equals("Shop")) {
			if (this.getArguments().getBoolean("showShopHomeButton")) {
			    this.homeButton.setVisibility(View.VISIBLE); // 首頁按鈕･
			}
		    }
		} else {
		    this.homeButton.setVisibility(View.GONE);
		}

		adapter = new PromotionAdapter(getActivity(), detail, requestHelper, getArguments()
			.getBoolean("showShopCategory"));
		// Requests the adapter builds come back through onRequestReady, so their replies also pass
		// through onRequestFinished and FavoriteStore.
		adapter.requestListener = this;
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// ReachQty promotions get no header click handling.
		if (!detail.PromotionDetail.PromotionConditionType.equals("ReachQty")) {
		    gridView.setOnHeaderClickListener(new PromotionHeaderClickListener(this));
		}

		// Attached only after detail is set, since the listener reads it when clicked.
		homeButton.setOnClickListener(new HomeButtonClickListener(this));

		break;
	    }
	}
    }

    @Override
    public final void onRequestReady(Request request) {
	fireRequest(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	SalePageShort salePart = (SalePageShort)adapter.getItem(position);

	// Opens the sale page as a shop page, with -1 passed for the second id.
	UrlRouter.openSalePage(getActivity(), salePart.SalePageId, -1, ShopType.Shop);
    }

}
