/*
 * Shows the home URL in the inherited browser fragment, turns off the home button and
 * external-link handling, sets a header cookie, then sets the title.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class MallSiteFragment extends BrowserFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		url = AppUrls.homeUrl;
		showHomeButton = false;
		handleExternalLinks = false;
		super.onCreate(savedInstanceState);
		UrlRouter.setWebCookie(AppUrls.mainUrl, "isDisplayHeader", "true", "tw.shop.example", "/");
		titleOverride = getString(R.string.actionbar_title_91mai);
		setActionBarTitle(titleOverride);
	}
}
