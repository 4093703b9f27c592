package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class MallSiteFragment extends ActionBarFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		url = GsonHolder.homeUrl;
		showHomeButton = false;
		handleExternalLinks = false;
		super.onCreate(savedInstanceState);
		UrlRouter.setWebCookie(GsonHolder.mainUrl, "isDisplayHeader", "true", "tw.mall.example", "/");
		titleOverride = getString(R.string.actionbar_title_91mai);
		setActionBarTitle(titleOverride);
	}
}
