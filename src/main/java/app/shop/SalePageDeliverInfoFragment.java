/*
 * Fragment that shows a sale page's delivery and payment details. On resume it requests the page
 * when none is held yet and shows its spinner; when the tracked request finishes it stores the
 * page and renders it. A page already held is rendered straight away when the view is rebuilt, so
 * returning to the fragment needs no new request.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.SalePage;
import com.torlanix.data.model.SalePageData;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SalePageDeliverInfoFragment extends BaseFragment {
	private final String tag = this.getClass().getSimpleName();
	private SalePage salePage;
	private RelativeLayout moreInfoUpperLayout;
	private LinearLayout productLayout;
	private ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_deliverinfo, container, false);
		this.moreInfoUpperLayout = (RelativeLayout)view.findViewById(R.id.product_more_info_upper_layout);
		this.productLayout = (LinearLayout)view.findViewById(R.id.product_layout);
		this.progressBar = (ProgressBar)view.findViewById(R.id.product_delivery_progressbar);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (this.salePage != null) {
			this.showSalePageData(this.salePage.data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.salePage == null) {
			// Needs the salePageId argument; the id is sent as a string under the productId extra
			// in a type 500 request with memory cache on.
			int salePageId = super.getArguments().getInt("com.torlanix.product.extra.salePageId");

			Request request = new Request(500);
			request.setMemoryCacheEnabled(true);
			request.put("com.torlanix.extra.productId", Integer.toString(salePageId));
			this.fireRequest(request);
			this.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		progressBar = null;
		super.onDestroyView();
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData)
	{
		// Requests this fragment is not tracking are ignored; tracked ones stop both progress
		// indicators and leave the list before their type is checked.
		if (this.requestList.contains(request))
		{
			this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
			this.progressBar.setVisibility(View.GONE);
			this.requestList.remove(request);

			int requestType = request.getRequestType();
			switch (requestType)
			{
			case 500:
				// A type 500 result replaces the held page, so later view rebuilds reuse it.
				this.salePage = (SalePage) resultData.getParcelable("com.torlanix.extra.salePage");
				showSalePageData(this.salePage.data);
				break;
			}
		}
	}

	private void showSalePageData(final SalePageData data) {
		//
		// Deliver Info
		//
		ImageView deliverInfoImage = (ImageView)this.moreInfoUpperLayout.findViewById(R.id.product_deliverinfo_image);
		// Only the first image is used; the code adds the scheme and the png extension, so PicUrl
		// must carry neither.
		if(data.ImageList.size() > 0){
			String url = "http:" + data.ImageList.get(0).PicUrl + ".png";
			ImageLoader.getInstance().displayImage(url, deliverInfoImage);
		}

		TextView deliverInfoTitle = (TextView)this.moreInfoUpperLayout.findViewById(R.id.product_deliverinfo_title);
		deliverInfoTitle.setText(data.Title);
		UiUtils.setBold(deliverInfoTitle);

		LinearLayout deliverTagsLayout = (LinearLayout)this.moreInfoUpperLayout.findViewById(R.id.product_deliverinfo_deliver_type_tags_layout);
		// Clears tag views left in this layout by an earlier render.
		deliverTagsLayout.removeAllViews();

		TextView deliverInfoSuggestPrice = (TextView)this.moreInfoUpperLayout.findViewById(R.id.product_deliverinfo_suggest_price);
		String suggestPriceText = getActivity().getString(R.string.dollar_sign) + StringUtils.formatNumber(data.SuggestPrice);
		deliverInfoSuggestPrice.setText(suggestPriceText);
		// The suggested price is shown struck through beside the actual price.
		UiUtils.setStrikeThrough(deliverInfoSuggestPrice);

		TextView deliverInfoPrice = (TextView)this.moreInfoUpperLayout.findViewById(R.id.product_deliverinfo_price);
		String priceText = getActivity().getString(R.string.dollar_sign) + StringUtils.formatNumber(data.Price);
		deliverInfoPrice.setText(priceText);

		// Payment and delivery sections are built from the same data and added to productLayout,
		// payment first.
		PaymentDescriptionBuilder paymentDescriptionBuilder = new PaymentDescriptionBuilder(
				this.productLayout,
				getActivity(),
				new SalePagePayShipInfo(data));

		paymentDescriptionBuilder.addPaymentViews();
		paymentDescriptionBuilder.addDeliveryViews();

	}

}
