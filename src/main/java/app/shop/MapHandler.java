/*
 * Forwards each handled message to the shop map fragment, which shows shop detail for the Marker
 * carried in the message's obj.
 */
package app.shop;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.Marker;

final class MapHandler extends Handler {
    private ShopMapFragment controller;

    MapHandler(ShopMapFragment shopMapFragment) {
        this.controller = shopMapFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // A message whose obj is not a Marker makes this cast throw ClassCastException.
        this.controller.showShopDetail((Marker) message.obj);
    }
}
