/*
 * Shows shops as markers on a Google map, plus a marker for the user's position, in one of two
 * modes taken from the fragment arguments. In list mode, tapping a shop's info window opens its
 * detail page through InfoWindowClickListener and MapHandler; detail mode adds a share menu for
 * the first shop. onCreate copies the arguments, and onResume builds the map once, sorts and
 * places the markers, adds a floating button and registers for location events, which onPause
 * undoes. LocationEvent updates, the button and the my-location callback all steer one camera
 * through moveCamera.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.event.LocationEvent;
import com.torlanix.shop.s000813.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class ShopMapFragment extends SherlockMapFragment implements GoogleMap.OnMyLocationButtonClickListener, View.OnClickListener {

    /**
     * Each label equals its constant's name, so toString gives a string that valueOf in onCreate
     * maps back to the same constant; the label also serves as the back-stack tag in
     * showShopDetail.
     */
    public enum ShopType {
		SHOP_TYPE_LIST("SHOP_TYPE_LIST"),
		SHOP_TYPE_DETAIL("SHOP_TYPE_DETAIL");

	    String label;

	    ShopType(String text) {
	      this.label = text;
	    }

	    public final String toString() {
		  return label;
		}
	}
    
    /**
     * Maps a shop marker's id to its LocationMarker; addShopMarkers fills it, showShopDetail reads
     * it and onDestroyView empties it, so it only holds markers of the current map.
     */
    HashMap markerMap = new HashMap();

    ShopType shopType;
    private ArrayList<PhpLocationItem> shopList = new ArrayList<PhpLocationItem>();
    private GoogleMap map;
    
    private LocationMarker firstShopMarker;
    private Marker myLocationMarker;
    
    /**
     * Set from the arguments, then replaced by the last known location when the map is built and
     * by the first LocationEvent; null means no position is known yet.
     */
    private Location myLocation;

    private ShareActionProvider mShareActionProvider;

    @SuppressWarnings("deprecation")
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity); 
        this.activity = activity;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        Bundle args = getArguments();
        // The arguments must hold a shopType equal to one of the two labels; valueOf throws for
        // any other string.
        this.shopType = ShopType.valueOf(args.getString("shopType"));
        this.myLocation = args.getParcelable("com.torlanix.o2oshop.MyLocation");
        // The shops are copied into this fragment's own list, which addShopMarkers later sorts in
        // place.
        Collection<PhpLocationItem> temp = args.getParcelableArrayList("com.torlanix.o2oshop.shopList");
        for(PhpLocationItem item: temp) {
            this.shopList.add(item);
        }

        setHasOptionsMenu(true);
        
        // Cleared here so that only the first LocationEvent of this fragment instance does the
        // one-time focusing in onEvent.
        locationUpdated = false;
    }

    Activity activity;

    private ViewGroup mapContainer;

    private ViewGroup mapParent;
    private ImageView myLocationButton;

    private boolean locationUpdated;   
    // -------------------- Handler --------------------//
    @SuppressLint("HandlerLeak")
	MapHandler mHandler = new MapHandler(this);
    
    /**
     * Holds the fragment only weakly, so a queued message doesn't keep it alive, and a message
     * that arrives after the fragment is collected is dropped.
     */
    static class MapHandler extends Handler {
        private final WeakReference<ShopMapFragment> mActivity;

        MapHandler(ShopMapFragment activity) {
            mActivity = new WeakReference<ShopMapFragment>(activity);
        }
        
		@Override
        public void handleMessage(Message msg) {
            ShopMapFragment activity = mActivity.get();
            if (activity != null) {
                activity.showShopDetail((Marker) msg.obj);
            }
        }
    };

    // Opens the detail page of the shop that belongs to the clicked marker.
    void showShopDetail(Marker marker) {
        // The marker must be one that addShopMarkers added; markerMap has no entry for the
        // my-location marker.
        LocationMarker locationMarker = (LocationMarker) markerMap.get(marker.getId());
        SherlockFragmentActivity sherlockFragmentActivity = (SherlockFragmentActivity) activity;
        FragmentNavigator params = new FragmentNavigator(getActivity());
        params.fragment = OfflineStoreDetailFragment.newInstance(locationMarker.location);
        params.addToBackStack = true;
        params.tag = shopType.label;
        UiUtils.executeTransaction(sherlockFragmentActivity, params);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mapContainer = container;
		return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mapContainer != null) {
            boolean gpsEnabled = ((LocationManager)activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                   ((LocationManager)activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled) {
                // A new button is built on every resume with location on; onPause removes it
                // again, so resumes don't stack buttons.
                myLocationButton = new ImageView(activity);

                myLocationButton.setOnClickListener(this);
                myLocationButton.setImageResource(R.drawable.icon_location_myposition);
                // On the 0 to 255 scale, 196 leaves the button about 77% opaque.
                myLocationButton.setAlpha(196);

                int margin = 16;
                final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The rule and the 16-pixel margins only take effect if the parent is a
                // RelativeLayout; the button then sits at its right edge.
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rlp.setMargins(margin, margin, margin, margin);

                this.mapParent = (ViewGroup) mapContainer.getParent();
                this.mapParent.addView(myLocationButton, rlp);
            } else if (mapParent != null) {
                mapParent.removeView(myLocationButton);
            }
        }



        // popBackStack only schedules leaving this fragment; the rest of onResume still runs.
        if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getActivity()) != ConnectionResult.SUCCESS){
        	getFragmentManager().popBackStack();
        }
        
	    // Runs once per map: map stays set until onDestroyView, so later resumes skip creating
	    // markers, and an empty shop list never fetches the map.
	    if(this.shopList.size() > 0 && map == null) {
	        map = this.getMap();
	        if(map != null) {
	        	map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
		        myLocation = AppLocationManager.getInstance(
		                TorlaNixApp.getInstance()).getLastLocation();

	        	if(myLocation == null) {
	        		// With no known position, the camera jumps to fixed fallback coordinates, the
	        		// same ones that addShopMarkers and onEvent use.
	        		moveCamera(25.038141, 121.550246, false, 15);
	        	} else { 
	        		moveCamera(myLocation.getLatitude(), myLocation.getLongitude(), true, 15);
	        	}
	        		
	        	addShopMarkers();
	        }
	    }
	    
        UiUtils.setActionBarTitleRes(sherlockActivity.getSupportActionBar(),
                sherlockActivity, false,
                R.string.actionbar_title_physicalstore_info);
        EventBus eventBus = EventBus.getDefault();
        // Registered here and unregistered in onPause, so onEvent only receives location events
        // while the fragment is resumed.
        eventBus.register(this, eventBus.defaultMethodName, false, 0);
        
        showMyLocationMarker(myLocation);
        // Runs after the markers are set up; when a location is known, this camera move comes
        // last, so in detail mode it overrides the jump to a shop made in addShopMarkers.
        focusSelectedShop();

    }
    
    @Override
	public void onPause() {
		super.onPause();

		EventBus.getDefault().unregister(this);
        if(mapParent != null) {
            mapParent.removeView(myLocationButton);
        }

	}

    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the map and marker references makes the next onResume fetch the map and add the
        // markers again.
        map = null;
        markerMap.clear();
        firstShopMarker = null;
        myLocationMarker = null;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

    	System.gc();
    }
    
    
    // -------------------- Shop Marker -----------------------//
    
    private void addShopMarkers() {
    	LatLng latLng;
    	// Reference point for the sort: the user's position if known, otherwise the fallback
    	// coordinates.
    	double latitude = 25.038141;
    	double longitude = 121.550246;
    	
    	String mapDetailId = "";
    	
    	if(myLocation != null) {
	    	latitude = myLocation.getLatitude();
	    	longitude = myLocation.getLongitude();
    	}
    	// After sorting, the first shop become the slected shop.
    	Collections.sort(this.shopList, new LocationComparator(latitude,longitude));
		// add pins on map from first to last
    	for(PhpLocationItem shop: this.shopList) {	
			latLng = new LatLng(Double.parseDouble(
			        shop.location.latitude), Double.parseDouble(shop
			        .location.longitude));
			MarkerOptions marker = new MarkerOptions().position(latLng)
	                .title(shop.location.name)
	                .snippet(shop.location.address);
			
			Marker itemMarker = map.addMarker(marker);
			LocationMarker locationMarker = new LocationMarker(itemMarker, shop);
			markerMap.put(itemMarker.getId(), locationMarker);

			// Overwritten on each pass, so after the loop it holds the last shop's id; for
			// example, with sorted shops A, B, C, firstShopMarker is A and mapDetailId is C's id.
			mapDetailId = itemMarker.getId();
			
			if(firstShopMarker == null) {
				firstShopMarker = locationMarker;
			}
		}

    	if(shopType == ShopType.SHOP_TYPE_DETAIL) {
            // If this shop type is ShopType.SHOP_TYPE_DETAIL, show the info of the last added shop.
    		LocationMarker locationMarker = (LocationMarker) markerMap.get(mapDetailId);
    		// The lookup can't miss, because onResume only calls this method with at least one
    		// shop, so mapDetailId holds a real marker id.
    		locationMarker.marker.showInfoWindow();
    		moveCamera(locationMarker.marker.getPosition().latitude, locationMarker.marker.getPosition().longitude, false, 15);
    	}
    
    }
    
	private void showMyLocationMarker(Location location) {
		// The old marker is removed before the null check, so a null location clears the user
		// marker instead of leaving a stale one.
		if(myLocationMarker != null) {
			myLocationMarker.remove();
		}
		
		if(location == null || map == null)
			return;
		
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		MarkerOptions marker = new MarkerOptions().position(latLng);
		
		Marker itemMarker = map.addMarker(marker);
		myLocationMarker = itemMarker;
		myLocationMarker.setVisible(true);
		myLocationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_cart_badge_small));
	}
	
	@SuppressWarnings("deprecation")
	private void moveCamera(double latitude , double longitude ,boolean animation, int zoomLevel) {
        if (map == null) {
            return;
        }

        // Only the target and the zoom change; tilt and bearing are read from the current camera,
        // so they are kept.
        CameraPosition cameraPosition = new CameraPosition(new LatLng(latitude, longitude),
                zoomLevel,
                map.getCameraPosition().tilt, map.getCameraPosition().bearing);
        if (animation) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }
	
	@SuppressWarnings("deprecation")
	private void focusSelectedShop() {
		
        // Without a known position nothing moves, and the camera stays where onResume or
        // addShopMarkers put it.
        if(myLocation == null) {
        	return;
        }
        
        if(firstShopMarker != null) {
    		moveCamera(new LatLng(firstShopMarker.marker.getPosition().latitude, firstShopMarker.marker.getPosition().longitude).latitude, 
    				new LatLng(firstShopMarker.marker.getPosition().latitude, firstShopMarker.marker.getPosition().longitude).longitude, true, 15);
    		firstShopMarker.marker.showInfoWindow();
        } else {
            moveCamera(myLocation.getLatitude(), myLocation.getLongitude(), false, 15);
        }
	}
	
    

    // -------------------- Option Menu -----------------------//
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only detail mode gets the share menu, and it always describes the first shop in the
        // list, which must not be empty.
        if(shopType == ShopType.SHOP_TYPE_DETAIL) {
        	inflater.inflate(R.menu.o2o_map_detail_menu, menu);
	
	        // Locate MenuItem with ShareActionProvider
	        MenuItem item = menu.findItem(R.id.id_menu_o2o_item_share);
	        // Fetch and store ShareActionProvider
	        mShareActionProvider = (ShareActionProvider) item.getActionProvider();
	
	        // Example: latitude "25.0", longitude "121.5" and address "A St" give
	        // geo:25.0,121.5?q=A%20St.
	        String geoUri = "geo:" + shopList.get(0).location.latitude + "," + shopList.get(0).location.longitude;
	        Uri mUri = Uri.parse(geoUri + "?q=" + Uri.encode(shopList.get(0).location.address));
	
	        mShareActionProvider.setShareIntent(new Intent(Intent.ACTION_VIEW, mUri));
        
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    // -------------------- My Location button -----------------------//
    @Override
    public boolean onMyLocationButtonClick() {

		// Zooms out to 12, wider than the 15 used elsewhere; returning true marks the click as
		// handled so the map skips its own move, while false lets the default behavior run.
		if(myLocation != null) {
			moveCamera(myLocation.getLatitude(), myLocation.getLongitude(), true, 12);
            return true;
		} else {
            return false;
        }
    }

    // -------------------- Location event -----------------------//
    public void onEvent(LocationEvent event)   {

		UiUtils.checkCallerStack("CustomMapFragment location is update");	
		// The user marker follows every event, and an event with a null location clears it.
		showMyLocationMarker(event.getLocation());
		
		// Only the first event per fragment instance updates myLocation and refocuses; later
		// events just move the marker.
		if(locationUpdated == false) {
	        Location tmp = event.getLocation();
	        if(tmp != null) {
	        	this.myLocation = tmp;
	        }
	        
	        // If the event had no location and none was known, the fixed fallback point is used,
	        // so myLocation is non-null from here on.
	        if(this.myLocation == null) {
	        	this.myLocation = new Location("gps");
	        	this.myLocation.setLatitude(25.038141);
	        	this.myLocation.setLongitude(121.550246);
	        }

	        // Only list mode moves to the first shop and opens its info window; detail mode keeps
	        // its camera.
	        if(shopType == ShopType.SHOP_TYPE_LIST) {
	    		if(this.myLocation != null) {
	    			focusSelectedShop();
	    		}
	
	        }
			locationUpdated = true;
		}
		
	}

	// -------------------- Set first and my location to center -----------------------//
	@Override
	public void onClick(View v) {		
		// Frames the first shop of the list, which after addShopMarkers is the shop
		// firstShopMarker holds, together with the user's position; with an empty list, the bounds
		// shrink to the user's point.
		if(myLocation != null && map != null) {
			LatLngBounds.Builder bld = new LatLngBounds.Builder();

			if(this.shopList.size() > 0) {
				bld.include(new LatLng(Double.parseDouble(this.shopList.get(0).location.latitude), Double.parseDouble(this.shopList.get(0).location.longitude)));
			}
			
	    	bld.include(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
	    	LatLngBounds latLngBnds = bld.build();
	
			// The 50 is padding in pixels kept between the bounds and the map's edges.
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBnds, 50));
		}
	}

}
