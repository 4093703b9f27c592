/*
 * Shows the open-shop URL in the inherited browser fragment and sets the action bar title from a
 * string resource.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class OpenShopFragment extends BrowserFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		url = AppUrls.openShopUrl;
		super.onCreate(savedInstanceState);
		titleOverride = getString(R.string.actionbar_title_open_shop);
		setActionBarTitle(titleOverride);
	}
}
