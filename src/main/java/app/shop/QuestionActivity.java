/*
 * Shows the customer-service page in BrowserFragment. The url is set before super.onCreate runs,
 * and the question title is stored in titleOverride as well as shown.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class QuestionActivity extends BrowserFragment {

    @Override
    public void onCreate(Bundle bundle) {
        url = AppUrls.customerServiceUrl;
        super.onCreate(bundle);
        titleOverride = getString(R.string.actionbar_title_question);
        setActionBarTitle(titleOverride);
    }

}
