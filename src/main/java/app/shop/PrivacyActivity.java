package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class PrivacyActivity extends ActionBarFragment {

    @Override
    public void onCreate(Bundle bundle) {
        url = GsonHolder.privacyUrl;
        super.onCreate(bundle);
        setActionBarTitle(getString(R.string.actionbar_title_privacy));
    }

}
