/*
 * Browser page that loads the invoice list URL under the invoice book title.
 */
package app.shop;

import android.os.Bundle;

import com.torlanix.shop.s000813.R;

/** Invoice book page. */
public class InvoiceBookFragment extends BrowserFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it.
        url = AppUrls.invoiceListUrl;
        super.onCreate(savedInstanceState);
        titleOverride = getString(R.string.actionbar_title_invoice_book);
        setActionBarTitle(titleOverride);
    }
}
