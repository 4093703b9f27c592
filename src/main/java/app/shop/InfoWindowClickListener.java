/*
 * Passes info-window taps to the owning fragment: in list mode the tapped marker goes as a Message
 * to its MapHandler, which opens that shop's detail page, and taps in detail mode are ignored.
 */
package app.shop;

import android.os.Message;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

	private ShopMapFragment owner;

	InfoWindowClickListener(ShopMapFragment mapFrg) {
		this.owner = mapFrg;
	}

	@Override
	public final void onInfoWindowClick(Marker marker) {
		if (owner.shopType == ShopMapFragment.ShopType.SHOP_TYPE_LIST) {
			Message msg = Message.obtain();
			msg.obj = marker;
			this.owner.mHandler.sendMessage(msg);
		} else if (owner.shopType == ShopMapFragment.ShopType.SHOP_TYPE_DETAIL) {

		}
	}

}
