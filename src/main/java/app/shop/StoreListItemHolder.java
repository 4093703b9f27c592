/*
 * Builds and fills one row of a store list. createView inflates the row and caches its child views
 * in fields. bindView then writes a PhpLocationItem's picture, title, address and phone, and also
 * the distance to the store when a location provider is enabled and the user's Location is passed
 * as extraData. Because the views live in fields, each holder serves one inflated row, and
 * createView must run before bindView.
 */
package app.shop;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.php.PhpLocationElement;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreListItemHolder extends ItemViewBinder {
	
	private ImageView picView;
	private TextView titleView;
	private TextView addrView;
	private TextView telView;
	private TextView distView;
	private String providerName;
	
	@Override
	public final View createView(Context context)
	{
		View convertView = LayoutInflater.from(context).inflate(R.layout.o2o_store_list_item, null);
		picView = (ImageView)convertView.findViewById(R.id.o2o_store_list_item_pic);		
		titleView = (TextView)convertView.findViewById(R.id.o2o_store_list_item_title);
		addrView = (TextView)convertView.findViewById(R.id.o2o_store_list_item_addr);
		telView = (TextView)convertView.findViewById(R.id.o2o_store_list_item_tel);
		distView = (TextView)convertView.findViewById(R.id.o2o_store_list_item_dis);
		providerName = null;
		return convertView;
	}
	
	@Override
	public final void bindView(Context context, ImageLoader imageLoader, Object value, Object extraData)
	{
		// Any other value type leaves the row's views as they were.
		if (value instanceof PhpLocationItem)
		{
			PhpLocationItem item = (PhpLocationItem)value;
			imageLoader.displayImage(item.content.uuid, picView);
			String currentTitle = null;
			// A city name gives a "city／name" title joined by a full-width slash, so city A and
			// name B give "A／B".
			if (!StringUtils.isBlank(item.location.city_name)) {
				currentTitle = 
				item.location.city_name + 
	    			"\uff0f" +
	    		item.location.name;

				providerName = getLocationProvider(context);
				// Cleared first so a distance from an earlier binding does not stay when none can
				// be computed now.
				distView.setText("");

				Location userLocation;
				// The distance is shown only when the chosen provider is gps or network and
				// extraData is a non-null Location. extraData is cast, so it must be a Location or
				// null.
				if (("gps".equals(providerName) || "network".equals(providerName))
						&& (userLocation = (Location) extraData) != null) {
    				PhpLocationElement locationObj = item.location;
    				// The store's coordinates are strings and must parse as doubles, or
    				// parseDouble throws.
    				double lat1 = Double.parseDouble(locationObj.latitude);
    				double lng1 = Double.parseDouble(locationObj.longitude);
    				double lat2 = userLocation.getLatitude();
    				double lng2 = userLocation.getLongitude();
    				float[] results = new float[1];
    				// distanceBetween writes the distance in meters into results[0].
    				Location.distanceBetween(lat1, lng1, lat2, lng2, results);
    				float distance = results[0];

    				String title = "";
    				// Above 1000 m the value is shown in km. For 2350.5 m, floor gives 2 and the
    				// remainder 350.5/1000 adds 0.3505, so km is 2.3505 before formatting. Exactly
    				// 1000 m gives 1000/1000 = 1, which is not above 1, so it is shown in meters.
    				if (distance / 1000 > 1) {
    					double km = Math.floor(distance / 1000) + (distance % 1000) / 1000;
    					title = StringUtils.formatDecimal(km) + 
    									context.getString(R.string.o2o_shop_map_distance_unit_km);            			
    				} else {
    					// Meters are formatted with the pattern "#", and the meter unit is
    					// appended.
    					String formatter = "#";
    					title = StringUtils.formatWithPattern(distance, formatter) + 
    									context.getString(R.string.o2o_shop_map_distance_unit_m);               			
    				}

            		if (!StringUtils.isBlank(title) && 
            				!StringUtils.isBlank(item.location.city_name))
            			distView.setText(title);
		        }
			} else {
				// Without a city, the title prefix is the other-countries string and no distance
				// is shown.
				currentTitle = 
				context.getString(R.string.o2o_shop_other_countries) +
				"\uff0f" +
	    		item.location.name;
				distView.setText("");
			}

			String info = "";			
			// With a prefix the phone shows as "(prefix)tel", so 02 and 1234 give "(02)1234";
			// otherwise tel is shown alone.
			if (!StringUtils.isBlank(item.location.tel_prepend))
				info = "(" + item.location.tel_prepend + ")" + item.location.tel;
			else
				info = item.location.tel;
			
			titleView.setText(currentTitle);
			titleView.setSingleLine(true);
			addrView.setText(item.location.address);
			telView.setText(info);
			telView.setSingleLine(true);
		}
	}
	
	/**
	 * Returns the first enabled provider that is network or gps, in the order getProviders(true)
	 * lists them, comparing trimmed names case-insensitively. It returns null when neither is
	 * enabled, and then bindView shows no distance.
	 */
	private String getLocationProvider(Context context) {
		String provider = null;
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);
		for (String s:providers) {
			if (LocationManager.NETWORK_PROVIDER.equalsIgnoreCase(s.trim())) {
				provider = LocationManager.NETWORK_PROVIDER;
				break;
			}
				
			if (LocationManager.GPS_PROVIDER.equalsIgnoreCase(s.trim())) {
				provider = LocationManager.GPS_PROVIDER;
				break;
			}
				
		}
		
		return provider;
	}

}
