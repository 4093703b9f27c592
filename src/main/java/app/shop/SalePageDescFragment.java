/*
 * Shows a sale page's description HTML in the web view from BaseWebFragment. Each resume fires a
 * type-502 request for the product id in the arguments. When the result arrives, the HTML loads
 * into the web view. A null or empty body instead sets a flag, so a "no more info" toast appears
 * the next time the page becomes visible, once. Link clicks go to SalePageWebViewClient.
 */
package app.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.SalePageMoreInfo;
import com.torlanix.shop.s000813.R;

public class SalePageDescFragment extends BaseWebFragment implements RequestManager.RequestListener {
	@SuppressWarnings("unused")
	private final String tag = this.getClass().getSimpleName();
	/**
	 * Set by an empty 502 result and cleared when setUserVisibleHint shows the toast.
	 */
	private FlagHolder emptyInfoState = new FlagHolder();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		(webViewCreated ? webView : null).getSettings().setSupportZoom(true);
		(webViewCreated ? webView : null).getSettings().setBuiltInZoomControls(true);
		(webViewCreated ? webView : null).getSettings().setUseWideViewPort(true);
		(webViewCreated ? webView : null).getSettings().setLoadWithOverviewMode(true);
		(webViewCreated ? webView : null).setWebViewClient(new SalePageWebViewClient(this));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hides the web view while the fragment is not visible to the user.
		if ((webViewCreated ? webView : null) != null) {
			if (isVisibleToUser) {
				(webViewCreated ? webView : null).setVisibility(View.VISIBLE);
			} else {
				(webViewCreated ? webView : null).setVisibility(View.INVISIBLE);
			}
		}

		if (isVisibleToUser) {
			FlagHolder state = emptyInfoState;
			Activity activity = getActivity();
			// Clearing the flag makes the toast appear once per empty result.
			if (state.enabled) {
				UiUtils.showToast(activity, activity.getString(R.string.salepage_no_more_info));
				state.enabled = false;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Bundle b = getArguments();
		int productId = b.getInt("com.torlanix.product.extra.salePageId");
		Request r = new Request(502);
		// With the memory cache on, repeat resumes may get the cached result instead of a new
		// fetch.
		r.setMemoryCacheEnabled(true);
		r.put("com.torlanix.extra.productId", Integer.toString(productId));
		fireRequest(r);
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Only requests still in requestList are handled, so stale or foreign results are ignored.
		if (!requestList.contains(request)) {
			return;
		}

		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
		requestList.remove(request);

		int requestType = request.getRequestType();
		switch (requestType) {

		case 502:

			SalePageMoreInfo desc = (SalePageMoreInfo) resultData.getParcelable("com.torlanix.extra.salePageMoreInfo");
			// A missing result does nothing, leaving the web view and flag unchanged.
			if (desc != null) {
				// For example, "<html><body></body></html>" counts as empty, but a body holding
				// only a space does not.
				if (desc.SaleProductDesc_Content == null || desc.SaleProductDesc_Content.contains("<body></body>")) {
					emptyInfoState.enabled = true;
				} else {
					(webViewCreated ? webView : null).loadDataWithBaseURL(null, desc.SaleProductDesc_Content,
							"text/html", "UTF-8", null);
				}
			}
			break;
		}
	}
}
