/*
 * Browser fragment for the shop introduction page with its own action bar title. newInstance5
 * stores an override URL under an argument key.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class AboutShopFragment extends BrowserFragment {

    public static AboutShopFragment newInstance5(String urlOverride) {
        AboutShopFragment fragment = new AboutShopFragment();

        Bundle args = new Bundle();
        args.putString("com.torlanix.extra.url", urlOverride);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both values are set before super.onCreate, so they are already in place when the
        // parent's setup runs.
        url = AppUrls.shopIntroUrlType1;
        blockedUrlPart = "QuestionInsert";
        super.onCreate(savedInstanceState);

        titleOverride = this.getString(R.string.actionbar_title_about_shop);
        setActionBarTitle(titleOverride);
    }
}
