/*
 * Click listener for delivery-type radio buttons in a cart footer. When a button becomes checked,
 * it copies the id and type name of the delivery type stored in the button's tag into the cart
 * summary data. It then sends a cart sync request built from that data, but only if a request
 * manager is present.
 */
package app.shop;

import android.view.View;
import android.widget.RadioButton;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ShoppingCartDeliveryType;

final class DeliveryTypeClickListener implements View.OnClickListener {
    private CartFooterView fragment;

    DeliveryTypeClickListener(CartFooterView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        RadioButton radioButton = (RadioButton) v;
        // Clicks that leave the button unchecked change nothing.
        if (radioButton.isChecked()) {
            CartFooterView.CartSummary summary = this.fragment.cartSummary;
            ShoppingCartDeliveryType deliveryType = (ShoppingCartDeliveryType) radioButton.getTag();
            summary.data.SelectedShopShippingTypeId = deliveryType.Id;
            summary.data.SelectedShopShippingTypeTypeDef = deliveryType.TypeName;
            // With no request manager, the selection is still stored in the summary but is not
            // sent.
            if (this.fragment.requestManager != null) {
                Request request = UrlRouter.buildCartSyncRequest(this.fragment.cartSummary.data);
                this.fragment.requestManager.fireRequest(request);
            }
        }
    }
}
