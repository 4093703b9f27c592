/*
 * Pairs a map Marker with the PhpLocationItem it shows, in one package-private holder.
 */
package app.shop;

import com.google.android.gms.maps.model.Marker;
import com.torlanix.data.model.php.PhpLocationItem;

public final class LocationMarker {
	Marker marker;
	PhpLocationItem location;
	
	public LocationMarker(Marker marker, PhpLocationItem location) {
		this.marker = marker;
		this.location = location;
	}
}
