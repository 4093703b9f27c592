/*
 * Intercepts link clicks in the sale page web view. A URL that UrlRouter resolves to a target is
 * launched through ShareMenuHelper and consumed. Any other URL loads normally in the web view.
 */
package app.shop;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SalePageWebViewClient extends WebViewClient {

	private SalePageDescFragment fragment;

	SalePageWebViewClient(SalePageDescFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Object target = UrlRouter.resolveUrl(this.fragment.getActivity(), url);
		if (target != null) {
			ShareMenuHelper.launch(this.fragment.getActivity(), target);
			return true;
		}
		return false;
	}
}
