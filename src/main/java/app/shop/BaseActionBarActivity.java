/*
 * Shows the change-password page in the inherited browser view and sets a matching action bar
 * title.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class BaseActionBarActivity extends BrowserFragment
{

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.url = AppUrls.changePwdUrl;
		super.onCreate(savedInstanceState);

		titleOverride = getString(R.string.actionbar_title_change_pwd);
		setActionBarTitle(titleOverride);
	}

}
