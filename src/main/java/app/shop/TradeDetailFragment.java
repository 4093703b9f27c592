/*
 * Browser page for one trade order, built from three comma-separated values.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class TradeDetailFragment extends BrowserFragment {

    public static TradeDetailFragment newInstance4(String param) {
        TradeDetailFragment f = new TradeDetailFragment();

        // Needs at least three values: "a,b,c" fills the order detail URL's format in order, and
        // fewer values throw ArrayIndexOutOfBoundsException.
        String[] params = param.split(",");

        Bundle args = new Bundle();
        args.putString("com.torlanix.extra.url",
                String.format(AppUrls.orderDetailUrl, params[0], params[1], params[2]));
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleOverride = getString(R.string.actionbar_title_trade_detail);
        setActionBarTitle(titleOverride);
    }
}
