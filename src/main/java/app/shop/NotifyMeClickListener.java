package app.shop;

import android.view.View;

    final class NotifyMeClickListener implements View.OnClickListener {
        private SalePageButtonsView owner;
        
        NotifyMeClickListener(SalePageButtonsView owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
        	this.owner.listener.onProductNotStartClick(v);
        }
    }
