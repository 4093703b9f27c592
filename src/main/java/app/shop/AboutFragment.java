/*
 * Shows the about page URL in the inherited browser fragment and sets the action bar title from a
 * string resource.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class AboutFragment extends BrowserFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The URL is assigned before super.onCreate runs.
		url = AppUrls.aboutUrl;
		super.onCreate(savedInstanceState);
		titleOverride = getString(R.string.actionbar_title_about);
		setActionBarTitle(titleOverride);
	}
}
