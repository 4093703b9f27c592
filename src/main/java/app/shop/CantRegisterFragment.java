/*
 * Browser fragment that opens the registration URL and shows its own action bar title instead of
 * the default one.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public final class CantRegisterFragment extends BrowserFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The URL is assigned before super.onCreate runs, and the title is set only after it.
		url = AppUrls.registerUrl;
		super.onCreate(savedInstanceState);
		this.titleOverride = getString(R.string.actionbar_title_cant_register);
		setActionBarTitle(this.titleOverride);
	}
}
