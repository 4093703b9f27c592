/*
 * Browser page that loads the location books URL under the location book title.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

/** Location book page. */
public class LocationBookFragment extends BrowserFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it.
        url = AppUrls.locationBooksUrl;
        super.onCreate(savedInstanceState);
        titleOverride = getString(R.string.actionbar_title_location_book);
        setActionBarTitle(titleOverride);
    }

}
