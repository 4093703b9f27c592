/*
 * Shows the shop's notification messages in a list, optionally headed by the shop announcement,
 * and offers a hidden device-info dialog from the version menu item. Each onResume fires request
 * 707 for the message count and, unless UiUtils.isZero(813) holds, request 1101 for the
 * announcement. The 707 result triggers request 706 for the messages themselves. onRequestFinished
 * handles each answer, and once the data it needs has arrived, updateHeaderVisibility decides
 * whether the header sits inside the list or in the root layout.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.ShopIntroduction;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.shop.AuX;

public class NotifyListFragment extends BaseRequestListFragment implements AdapterView.OnItemClickListener {

	private NotifyMessageAdapter notifyAdapter;
	private int maxNotifyCount = 30;
	private ProgressBar progressBar;
	private TextView announcementView;
	private View headerView;
	private ImageView emptyView;
	/**
	 * These flags gate updateHeaderVisibility so that, in the announcement case, the header is
	 * placed only after both answers are in.
	 */
	private boolean messagesLoaded = false;
	private boolean announcementLoaded = false;
	private boolean loadHomeBtn;
	private PreferenceHelper trackingPrefs;
	/**
	 * Set by VersionLongClickListener and cleared after each action_version selection; only while
	 * it is set does that selection build the device info.
	 */
	boolean showDeviceInfo;
	  	 	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
            loadHomeBtn = getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
        }
		
		notifyAdapter = new NotifyMessageAdapter(getActivity());
		trackingPrefs = new PreferenceHelper(getActivity());
		setHasOptionsMenu(true);
	}
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
	  View v = inflater.inflate(R.layout.notify_list, container, false);
	  progressBar = (ProgressBar)v.findViewById(R.id.notify_list_progressbar);
	  // The header is inflated without a parent so updateHeaderVisibility can later attach it
	  // either to the list or to the root view.
	  headerView = inflater.inflate(R.layout.notify_list_header, null);
	  announcementView = (TextView) headerView.findViewById(R.id.notify_announcement);
	  emptyView = (ImageView) headerView.findViewById(R.id.notify_emptyview);
	  return v;
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(notifyAdapter);
		getListView().setOnItemClickListener(this);		
		// Image loading pauses while the list scrolls (second argument true) but not during
		// flings.
		getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
        UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), this.getActivity(), loadHomeBtn,
                (UiUtils.isZero(813)) ? R.string.actionbar_title_notify : R.string.actionbar_title_notify_announce); 
	}

	@Override
	public void onResume() {
		super.onResume();		
 		
 		if (!UiUtils.isZero(813)) {
 			// Request announcements
 			Request intentRequest = new Request(1101);
	        intentRequest.put("com.torlanix.extra.shopId", Integer.toString(813));
	      	intentRequest.setMemoryCacheEnabled(true);
	    	fireRequest(intentRequest);	
	    	announcementLoaded = false;
 		}  		
 			// Clearing the flags before results return keeps updateHeaderVisibility from acting on
 			// data from a previous resume.
 			messagesLoaded = false;
	    	// first request the max notification count, then load the messages
	    	Request maxrequest = new Request(707);
	    	maxrequest.setMemoryCacheEnabled(true);
	    	maxrequest.put("com.torlanix.extra.shopId", Integer.toString(813));
	    	fireRequest(maxrequest);
	    	progressBar.setVisibility(View.VISIBLE);
	}	
	
	@Override
	public void onPause() {		
		// Resumes the shared loader in case the scroll listener left it paused when the fragment
		// leaves the screen.
		ImageLoader.getInstance().resume();
		super.onPause();
	}

	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.notify_menu, menu);
		
		MenuItem version = menu.findItem(R.id.action_version);
		// The menu may lack the version item, and then no long-click hook is installed.
		if (version == null) {
			return;
		}
		View versionItem = version.getActionView().findViewById(R.id.main_icon);
		versionItem.setOnLongClickListener(new VersionLongClickListener(this, version));		  	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		try {
		switch (item.getItemId()) {
		
		case R.id.action_version:
		  // A plain tap reaches here with the flag false and only returns true; the long-click
		  // path sets the flag first.
		  if (showDeviceInfo) {
		    String versionName = "";
		    int versionCode = -1;
		    try {
		      PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		      versionName = packageInfo.versionName;
		      versionCode = packageInfo.versionCode;

		    } catch (PackageManager.NameNotFoundException e) {

		    }
		    String versionGit = getString(R.string.git_version);
		    String gcmToken = "";
		    
		    final String deviceId = new DeviceInfoProvider(getActivity()).getDeviceId();
		    
		    SharedPreferences savedPref = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);    
		    String guid = savedPref.getString("com.torlanix.app.guid", "");
		    
		    String trackingId = trackingPrefs.pref.getString("AdTrackingHelper.adtrackid", "");
		    long timeStamp = trackingPrefs.pref.getLong("AdTrackingHelper.timekey", -1);
		    String frTimeStamp = "";
		    // -1 is the default when no timestamp was saved and gives an empty field; otherwise
		    // the millis are formatted with the yyyy/MM/dd HH:mm pattern in the default locale.
		    if (timeStamp == -1) {
		      frTimeStamp = "";
		    } else {
		      Date date = new Date();
		      date.setTime(timeStamp);
		      SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
		      frTimeStamp = format1.format(date);
		    }
		    
		    // The token is read only when its key exists, and the same presence test is reported
		    // on the gcm update line.
		    boolean containsCloudMsgToken = savedPref.contains("com.torlanix.gcm.token");
		    if (containsCloudMsgToken) {
		      gcmToken = savedPref.getString("com.torlanix.gcm.token", "");
		    }		          
		    StringBuffer deviceInfo = new StringBuffer();
		    // the feature map is a static field looked up by name
		    deviceInfo.append("shopId: ").append(813).append("\n")
	            .append("\n").append("isSmartWifi: ")
	            .append(((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).containsKey("SmartWifi")).append("\n")
	            .append("\n").append("versionName: ").append(versionName).append("\n")
	            .append("\n").append("versionCode: ").append(versionCode).append("\n")
	            .append("\n").append("versionGit: ").append(versionGit).append("\n")
	            .append("\n").append("gcmToken: ").append(gcmToken).append("\n")
	            .append("\n").append("deviceId: ").append(deviceId).append("\n")
	            .append("\n").append("guid: ").append(guid).append("\n")
	            .append("\n").append("gcm update to server: ").append(containsCloudMsgToken).append("\n");          
		    
		    deviceInfo.append("\n").append("Web Server: ").append("tw.shop.example").append("\n");
		    deviceInfo.append("\n").append("API server: ").append("webapi.shop.example").append("\n");
		    deviceInfo.append("\n").append("PHP Server: ").append("api2.shop.example").append("\n");
		    
		    deviceInfo.append("\n").append("FR Cookie: ").append(trackingId).append("\n")
		        .append("\n").append("FR Cookie TimeStamp: ").append(frTimeStamp).append("\n\n");

		    UiUtils.showShareDialog(this.getSherlockActivity(), "Device Info", deviceInfo.toString(), true, getActivity());
		  }
		  // Reset in both cases, so the next tap on the item does nothing until another long
		  // click.
		  showDeviceInfo = false;
		  return true;
            	
		default:
			return super.onOptionsItemSelected(item);
		}
		} catch (Throwable t) {
			// Any Throwable from the switch, including one from super, is rethrown unchanged
			// without wrapping; the throw of the returned value is never reached because
			// sneakyThrow always throws.
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions of the reflective lookup unchanged
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	
	@Override
	  public void onRequestFinished(Request request, Bundle resultData) {
		// Only answers to requests this fragment fired and still tracks are handled, and others
		// are ignored. A handled request is removed from pendingRequests and hides the
		// indeterminate progress.
		if (		
			pendingRequests.contains(request)
			) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
			pendingRequests.remove(request);	
		}
		else {
			return;
		}			

	  	switch (request.getRequestType()) {
	  	
	  	case 707: {
	  		int cnt = resultData.getInt("com.torlanix.extra.notifyMessageCount");
	  		// The requested count is the smaller of the server count and maxNotifyCount: a count
	  		// of 12 asks for 12 messages from index 0, and a count of 50 asks for 30.
	  		int limit = maxNotifyCount;
	  		if (cnt < limit) {
	  			limit = cnt;
	  		}
	  		
	  		int shopId;
			int startIndex = 0;
			int endIndex = limit;						
			shopId = 813;
			
			Request intentRequest = new Request(706);
	      	intentRequest.setMemoryCacheEnabled(true);
	      	intentRequest.put("com.torlanix.extra.shopId", Integer.toString(shopId));
	      	intentRequest.put("com.torlanix.extra.startIndex", Integer.toString(startIndex));
	      	intentRequest.put("com.torlanix.extra.maxCount", Integer.toString(endIndex));
	    	fireRequest(intentRequest);
			}
		// Returns rather than updating the header, since the header cannot be placed until 706
		// answers.
		return;

	  	case 706:
	  		progressBar.setVisibility(View.GONE);
	  		ArrayList<NotifyMessage> messageList = resultData.getParcelableArrayList("com.torlanix.extra.notifyMessageList");
	  		// A null list keeps the old messages but still marks them loaded.
	  		if (messageList != null) {
	  		  notifyAdapter.messages.clear();
	  		  notifyAdapter.messages.addAll(messageList);
	  		  notifyAdapter.notifyDataSetChanged();	  		  
	  		}
	  		messagesLoaded = true;        
	  		updateHeaderVisibility();
	  		
	  		break;
	  		
	  	//These are for adding header with announcements and empty view
	  	
	  	case 1101:
	  		ShopIntroduction shopIntro = resultData.getParcelable("com.torlanix.extra.shopIntroduction");
	  		// The shop note from the nested ShopIntroduceEntity_2 becomes the announcement text.
	  		announcementView.setText(shopIntro.ShopIntroduceEntity_2.ShopNote);
	  		announcementLoaded = true;
	  		updateHeaderVisibility();
	  		break;
	  	
	  	
	  }
	}

	private void updateHeaderVisibility() {
		// When isZero(813) holds, no announcement was requested, so the flags are not checked. The
		// header is moved to the root view with its announcement hidden, and only when the adapter
		// is empty.
		if (UiUtils.isZero(813)) {
			if (notifyAdapter.getCount() == 0) {
				((ViewGroup)this.getView()).removeView(headerView);
				announcementView.setVisibility(View.GONE);
				this.getListView().removeHeaderView(headerView);
				ViewGroup.LayoutParams params =
						new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
				headerView.setLayoutParams(params);
				((ViewGroup)this.getView()).addView(headerView);
			} 
			return;
		}
	
		
		// Waits for both the messages and the announcement before deciding.
		if ( !(announcementLoaded && messagesLoaded) ) return;
		boolean isListEmpty = (notifyAdapter.getCount() == 0);
		
		// With messages and a non-empty announcement, the header becomes the first list row and
		// cannot be selected. In every other case it sits in the root layout, and the empty image
		// shows only when there are no messages.
		if (!isListEmpty && !announcementView.getText().toString().isEmpty()) {
			emptyView.setVisibility(View.GONE);
				((ViewGroup)this.getView()).removeView(headerView);
				// The header is first detached from both possible parents, because a view that
				// still has a parent cannot be added again.
				this.getListView().removeHeaderView(headerView);
				AbsListView.LayoutParams params =
						new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT,
								AbsListView.LayoutParams.WRAP_CONTENT);
				// List rows need AbsListView layout params, unlike the ViewGroup params used when
				// the header sits in the root view.
				headerView.setLayoutParams(params);
				// The adapter is removed while the header is added and then set again, since older
				// ListView versions reject addHeaderView once an adapter is set.
				setListAdapter(null);
				this.getListView().addHeaderView(headerView, null, false);
				setListAdapter(notifyAdapter);
		} else {
			if ( isListEmpty )
				emptyView.setVisibility(View.VISIBLE);
				else emptyView.setVisibility(View.GONE);
				((ViewGroup)this.getView()).removeView(headerView);
				this.getListView().removeHeaderView(headerView);
				ViewGroup.LayoutParams params =
						new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
				headerView.setLayoutParams(params);
				((ViewGroup)this.getView()).addView(headerView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position comes straight from the list, so getItemAtPosition maps it past any header
		// row; the header is added as not selectable and produces no click.
		NotifyMessage message = (NotifyMessage)parent.getItemAtPosition(position);
		FragmentActivity activity = getActivity();
		FragmentNavigator navigator = new FragmentNavigator(getActivity());
		navigator.addToBackStack = true;
		UrlRouter.openNotifyTarget(activity, message, navigator);
	}

}
