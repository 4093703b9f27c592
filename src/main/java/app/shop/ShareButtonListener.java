/*
 * Click listener that forwards the click to the SalePageButtonsView's listener through
 * onShare2BuyClick; the listener is read at click time.
 */
package app.shop;

import android.view.View;

    final class ShareButtonListener implements View.OnClickListener {
        private SalePageButtonsView owner;
        
        ShareButtonListener(SalePageButtonsView owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
        	this.owner.listener.onShare2BuyClick(v);
        }
    }
