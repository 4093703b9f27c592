/*
 * Browser fragment for Facebook pages that defaults to the Facebook root page. Its two factory
 * methods pass the page address in through a URL argument.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.data.model.FBData;

public final class FacebookPageFragment extends BrowserFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		url = "http://www.facebook.com/";
		super.onCreate(savedInstanceState);
	}

	/**
	 * Opens up a Facebook WebView with the page link or the page id.
	 */
	public static FacebookPageFragment newInstance(FBData fbData, boolean isShowOnFB) {
		FacebookPageFragment webViewFragment = new FacebookPageFragment();
		Bundle args = new Bundle();
		// For example, if isShowOnFB is true, the page's own link is used; otherwise the Facebook
		// root URL is followed by fbData's id.
		if (isShowOnFB) {
			args.putString("com.torlanix.extra.url", fbData.getLink());
		} else {
			args.putString("com.torlanix.extra.url", "http://www.facebook.com/"
					+ fbData.getId());
		}
		webViewFragment.setArguments(args);

		return webViewFragment;
	}

	/**
	 * Takes a complete URL as it is, without adding any prefix.
	 */
	public static FacebookPageFragment newInstance2(String url) {
		FacebookPageFragment webViewFragment = new FacebookPageFragment();
		Bundle args = new Bundle();
		args.putString("com.torlanix.extra.url", url);
		webViewFragment.setArguments(args);

		return webViewFragment;
	}
}
