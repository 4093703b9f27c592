/*
 * Shows the order list page in the browser fragment, with the trade title from string resources as
 * the action bar title.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class OrderFragment extends BrowserFragment {
	
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      url = AppUrls.orderListUrl;
      titleOverride = getString(R.string.actionbar_title_trade);
      setActionBarTitle(titleOverride);
   }
}
