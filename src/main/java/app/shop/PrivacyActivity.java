/*
 * Shows the privacy page in BrowserFragment. The url is assigned before super.onCreate runs, and
 * the title is set afterwards.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class PrivacyActivity extends BrowserFragment {

    @Override
    public void onCreate(Bundle bundle) {
        url = AppUrls.privacyUrl;
        super.onCreate(bundle);
        setActionBarTitle(getString(R.string.actionbar_title_privacy));
    }

}
