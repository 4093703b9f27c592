/*
 * Browser fragment that opens the forgot-password URL and shows its own action bar title instead
 * of the default one.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public final class ForgetPasswordFragment extends BrowserFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		url = AppUrls.forgetPwdUrl;
		super.onCreate(savedInstanceState);
		this.titleOverride = getString(R.string.actionbar_title_forget_password);
		setActionBarTitle(this.titleOverride);
	}
}
