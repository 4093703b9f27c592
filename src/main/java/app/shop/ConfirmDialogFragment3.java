/*
 * Shows a list of stores sorted by distance from the device's last known location, with a header
 * showing the store count. On resume it registers with EventBus, then either uses an already
 * connected AppLocationManager or asks it to reconnect. updateMyLocation builds or clears the
 * adapter, installs a LocationComparator at the current position and calls requestStoreList. The
 * reply to that request arrives in onRequestFinished and fills the adapter. Tapping a row opens a
 * store detail fragment, and showStoreMap passes the loaded stores and location to a map fragment,
 * first prompting to turn on location services when they are off.
 */
package app.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.event.GmsConnectedEvent;
import com.torlanix.event.LocationEvent;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 門市列表
 */
public class ConfirmDialogFragment3 extends BaseRequestListFragment implements
		AdapterView.OnItemClickListener {

	// Constant
	private static final String TAG = ConfirmDialogFragment3.class
			.getCanonicalName();

	// Option param
	private int shopId;

	// Layout View
	private LinearLayout headerLayout;

	// Data
	// Dynamic ListView Adapter
	CouponListAdapter adapter;
	/**
	 * Distance comparator, rebuilt on each updateMyLocation call with the current origin and
	 * handed to the adapter for sorting.
	 */
	private LocationComparator locationFilter;
	/**
	 * Fetched in onResume from the application instance; requestStoreList and updateMyLocation
	 * read its last location, so they must run after onResume.
	 */
	private AppLocationManager locationClient;

	/**
	 * Host activity stored in onAttach; dialogs, system services and the adapter use it, so those
	 * paths need the fragment attached.
	 */
	Activity activity;

	/**
	 * Opens the store map with the loaded stores, asking to turn on location
	 * services first when they are off.
	 */
	void showStoreMap() {
		// With nothing loaded there is no list to map, so both the dialog and the navigation are
		// skipped.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}

		Bundle b = new Bundle();
		b.putParcelableArrayList("com.torlanix.o2oshop.shopList",
				(ArrayList) adapter.items);
		b.putString("shopType", ShopMapFragment.ShopType.SHOP_TYPE_LIST.label);
		// The adapter tag holds the Location set in updateMyLocation; when it is absent the map
		// gets no own position.
		if (adapter.tag != null) {
			b.putParcelable("com.torlanix.o2oshop.MyLocation",
					(Location) adapter.tag);
		}

		// Either provider counts as enabled. The dialog offers settings or continuing with the
		// prepared bundle, and it cannot be cancelled, so the user must pick a button.
		if (!isLocationEnabled()) {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.gps_service_alert_title))
					.setMessage(activity.getString(R.string.gps_service_alert_message))
					.setPositiveButton(activity.getString(R.string.enable_rightnow),
							new EnableLocationClickListener(this))
					.setNegativeButton(activity.getString(R.string.ignore),
							new PlayServicesDialogClickListener(this, b))
					.setCancelable(false).show();
			return;
		}

		// Navigation happens only when Play Services reports SUCCESS; any other result leaves the
		// screen as it is, with no message.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
			SherlockFragmentActivity sherlockActivity = getSherlockActivity();
			FragmentNavigator action = new FragmentNavigator(getActivity());
			action.fragment = Fragment.instantiate(activity,
					ShopMapFragment.class.getName(), b);
			action.addToBackStack = true;
			UiUtils.executeTransaction(sherlockActivity, action);
		}
	}

	/**
	 * Opens the system location source settings screen through its intent action string.
	 */
	void openLocationSettings() {
		startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
	}

	/**
	 * Factory that stores the shop id in the arguments; onCreate reads it back with the same key.
	 */
	public static final ConfirmDialogFragment3 newInstance(final int shopId) {
		ConfirmDialogFragment3 f = new ConfirmDialogFragment3();
		Bundle b = new Bundle();
		b.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the key is missing, 813 is used.
		shopId = getArguments().getInt("com.torlanix.o2oshop.shoplist.ShopId",
				813);
		UiUtils.checkCallerStack(TAG + " onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.o2o_store_list, null, false);
		headerLayout = (LinearLayout) v
				.findViewById(R.id.o2o_store_list_header);
		headerLayout.setOnClickListener(new FragmentClickListener(this));
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setOnItemClickListener(this);

		// The title is set only for a top-level fragment that has arguments; the loadHomeBtn flag
		// decides which helper sets it.
		if (getArguments() != null && getParentFragment() == null) {
			if (getArguments().getBoolean("com.torlanix.extra.loadHomeBtn")) {
				UiUtils.setActionBarTitleRes(getSherlockActivity()
						.getSupportActionBar(), getActivity(), true,
						R.string.actionbar_title_physicalstore_info);
			} else {
				UrlRouter.setActionBarTitle(getSherlockActivity(),
						R.string.actionbar_title_physicalstore_info);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The screen view is reported only for a top-level fragment, so an embedded list does not
		// send one.
		if (getParentFragment() == null) {
			UrlRouter.sendScreenViewWithCustomData("門市資訊頁");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so events arrive only while the fragment is
		// resumed.
		EventBus.getDefault().register(this);

		locationClient = AppLocationManager
				.getInstance(TorlaNixApp.getInstance());
		// If the client is already connected, the list is built now; otherwise reconnect is
		// expected to lead to an event handled by onEventMainThread.
		if (locationClient.isConnected()) {
			updateMyLocation();
		} else {
			locationClient.reconnect();
		}

		updateHeaderCount();
	}

	private void requestStoreList() {
		// Without an adapter there is nothing to fill, so only the progress indicator is turned
		// off.
		if (adapter != null) {
			// With no known location, the request uses the fixed pair 25.038141, 121.550246
			// instead of a real position.
			if (locationClient.getLastLocation() == null) {
				// Fallback coordinates when no location is known yet
				fireRequest(UrlRouter.buildShopLocationRequest(shopId,
						25.038141, 121.550246));
			} else {
				fireRequest(UrlRouter.buildShopLocationRequest(shopId,
						locationClient.getLastLocation().getLatitude(),
						locationClient.getLastLocation().getLongitude()));
			}
		} else {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
					Boolean.FALSE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Wrapped so that exceptions from the reflective lookup are rethrown unchanged through
		// sneakyThrow.
		try {
			super.onDestroy();
			UiUtils.checkCallerStack("O2OShopListFragment is onDestroy");
			// Reads a static Map field by reflection and releases the shared location manager only
			// when that map has no "LBS" key.
			if (!((Map) AuX.ClassFinder.forName("o.AuX")
					.getField("\u02cb").get(null)).containsKey("LBS")) {
				AppLocationManager l = AppLocationManager
						.getInstance(getActivity());
				l.release();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void onRequestFinished(final Request request, final Bundle result) {
		// The progress indicator is cleared even for requests this fragment did not send.
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
				Boolean.FALSE);

		// Only requests this fragment is waiting on are handled; removing each one first means a
		// duplicate reply is ignored.
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);
		} else {
			return;
		}

		switch (request.getRequestType()) {
		// 1301 is the only request type handled; other types are left unprocessed.
		case 1301: {
			ArrayList<PhpLocationItem> locList = result
					.getParcelableArrayList("com.torlanix.extra.php.locationList");
			// An empty or missing list leaves the adapter and header as they were.
			if (locList != null && locList.size() > 0) {
				if (adapter == null) {
					return;
				}

				boolean isDefaultStoreSort = result
						.getBoolean("com.torlanix.extra.php.locationListstoreSort");
				// Sorting is switched on only when the server did not flag a default store order;
				// for example, a false flag gives sortEnabled true, so the comparator applies.
				adapter.sortEnabled = (isDefaultStoreSort != true);

				adapter.addItems(locList);
				updateHeaderCount();
			}
			break;
		}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores clicks on an empty list; otherwise the position is used directly as the adapter
		// index.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}

		PhpLocationItem item = (PhpLocationItem) adapter.getItem(position);
		FragmentNavigator action = new FragmentNavigator(getActivity());
		action.fragment = OfflineStoreDetailFragment.newInstance(item);
		action.addToBackStack = true;
		UiUtils.executeTransaction(getActivity(), action);
	}

	final boolean isLocationEnabled() {
		// True when the GPS or network provider is enabled; each check fetches the LocationManager
		// from the host activity.
		return ((((LocationManager) activity.getSystemService("location"))
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) || (((LocationManager) activity
				.getSystemService("location"))
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)));
	}

	private void updateHeaderCount() {
		if (adapter != null) {
			int count = adapter.getCount();
			// With zero stores the header text is left unchanged, so it keeps what the layout
			// shows.
			if (count > 0) {
				TextView tvStoreCount = (TextView) headerLayout
						.findViewById(R.id.o2o_store_list_header_storecount);
				tvStoreCount.setText(getActivity().getString(
						R.string.o2o_shop_store_count_message, count));
			}
		}
	}

	public void onEventMainThread(final GmsConnectedEvent event) {
		if (!isLocationEnabled()) {
			updateMyLocation();
		}
	}

	/**
	 * Handled once: after rebuilding the list the fragment unregisters, so it ignores further
	 * events of every type until the next onResume.
	 */
	public void onEventMainThread(final LocationEvent event) {
		updateMyLocation();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Must run after onResume has set locationClient, and needs a non-null last location, because
	 * latitude and longitude are read before any check.
	 */
	private void updateMyLocation() {
		// 1. get my location
		Location myLoc = locationClient.getLastLocation();
		double latitude = myLoc.getLatitude();
		double longitude = myLoc.getLongitude();

		UiUtils.checkCallerStack("updateMyLocation " + latitude + " "
				+ longitude);

		// 2. initial the adapter
		if (adapter == null) {
			@SuppressWarnings({"unchecked", "rawtypes"})
			CouponListAdapter sharedAdapter = new CouponListAdapter(activity,
					StoreListItemHolder.class);
			adapter = sharedAdapter;
		}
		// Clearing keeps the same adapter object but drops the old rows, so a repeated location
		// update does not duplicate stores.
		adapter.clear();

		// 3. setup the distance comparator
		locationFilter = new LocationComparator();
		// The origin is the fresh location, so distances are measured from here until the next
		// update.
		locationFilter.setOrigin(latitude, longitude);
		adapter.setComparator(locationFilter);
		if (myLoc != null) {
			adapter.setTag(myLoc);
		}

		// 4. set adapter
		setListAdapter(adapter);

		// 5. request shop location list
		requestStoreList();
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The unchecked cast to T lets any Throwable leave without being declared; the
		// RuntimeException return type is never produced and only lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}

}
