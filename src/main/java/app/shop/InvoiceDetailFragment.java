/*
 * Browser page for one invoice, built from five comma-separated values.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

public class InvoiceDetailFragment extends BrowserFragment {
    public static InvoiceDetailFragment newInstance3(String param) {
        InvoiceDetailFragment f = new InvoiceDetailFragment();

        // Needs at least five values: "a,b,c,d,e" fills String.format with the invoice URL and the
        // five values in order, extra values are ignored, and fewer values throw
        // ArrayIndexOutOfBoundsException.
        String[] params = param.split(",");

        // Supply params input as an argument.
        Bundle args = new Bundle();
        args.putString("com.torlanix.extra.url", String.format(AppUrls.invoiceUrl, params[0], params[1], params[2],
                params[3], params[4]));
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleOverride = getString(R.string.actionbar_title_invoice_detail);
        setActionBarTitle(titleOverride);
    }

}
