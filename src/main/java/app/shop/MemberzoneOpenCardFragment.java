/*
 * Loads the member's form in compact mode into a MemberZoneScrollView. When the button is tapped,
 * it validates the form and posts the values as request 7005. On code API0001 it toasts, finishes
 * its activity and brings MainActivity to the front; other codes show the server message in an
 * error dialog. EventBus handlers, active between onResume and onPause, add a hint to the member
 * layout, hide the open-card layout once the member views are in, and open the date picker and
 * selection dialog.
 */
package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.MainActivity;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberPostData;
import com.torlanix.event.MemberzoneSettingAfterAddViewEvent;
import com.torlanix.event.MemberzoneSettingBeforeAddViewEvent;
import com.torlanix.event.MemberzoneSettingDatePickerEvent;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;
import com.torlanix.shop.s000813.R;

public class MemberzoneOpenCardFragment extends BaseFragment implements View.OnClickListener, 
	DialogInterface.OnClickListener{
	public static String memberIdArgument = "com.memberzonesetting.memberid";
		
	private FrameLayout openCardLayout;
	private Button saveButton;
	private MemberZoneScrollView scrollView;
	private Long memberId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an arguments bundle; an absent key yields 0.
		memberId = getArguments().getLong(memberIdArgument);
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.membercard_settingcard, container, false);
		saveButton = (Button) v.findViewById(R.id.settingcard_save);
		saveButton.setOnClickListener(this);
		saveButton.setText(getString(R.string.ok));
		scrollView = (MemberZoneScrollView)v.findViewById(R.id.memberzone_scrollview);
		openCardLayout = (FrameLayout)v.findViewById(R.id.opencard_framelayout);
		// The id and provider must be set before the request, which reads scrollView.memberId and
		// passes its result to the scroll view as listener.
		scrollView.setMemberId(memberId);
		scrollView.memberAdapter = new MemberDataProviders.MemberDataProvider(getActivity());
		Request memberDataRequest = RequestFactory.createMemberDataRequest(813, scrollView.memberId, MemberZoneScrollView.MODE_COMPACT);
		scrollView.requestManager.execute(memberDataRequest, scrollView);
		// Tracked by the scroll view's pendingRequests rather than this fragment's requestList.
		scrollView.pendingRequests.add(memberDataRequest);
		return v;
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UrlRouter.setActionBarTitle(getSherlockActivity(), getString(R.string.memberzone_fillmemberdata_title));
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus eventBus = EventBus.getDefault();
		// Registering here and removing in onPause keeps the handlers subscribed only while the
		// fragment is resumed.
		eventBus.register(this, eventBus.defaultMethodName, false, 0);
	}

	@Override
	public void onPause() {		
		super.onPause();
		EventBus.getDefault().unregister(this);
	}	
	
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Requests not in requestList are ignored; tracked ones clear the spinner and leave
		// requestList before the switch on type.
		if (requestList.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
			requestList.remove(request);
			switch (request.getRequestType()) {						
			case 7005:
				final ReturnCode data = (ReturnCode)resultData.getParcelable("com.torlanix.extra.returnCode");	
				
				if(data.ReturnCode.equals(ReturnCodeEnum.API0001.toString())){
					Toast.makeText(getActivity(), getString(R.string.memberzone_sync_success), Toast.LENGTH_SHORT).show();
					getActivity().finish();
					// finish() only schedules the close, so getActivity() still returns the
					// activity, which serves as the Context for the new intent.
					Context activity = getActivity();
					Intent intent = new Intent(activity, MainActivity.class);
					// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task,
					// closing the activities above it and delivering the intent through
					// onNewIntent instead of recreating it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(intent);
				}else{
					// Unlike the fill-data screen, a failure shows the server's Message text in a
					// dialog.
					new AnnouncementOperation.ErrorDialogBuilder(getActivity())
					.setTitle("")
					.setMessage(data.Message)
					.show3();
				}
				break;					
			default:
				break;
			}
		}
	}
	
	/**
	 * Shows a date picker for the edit text of the event
	 * @param event will passing some UI view and parameters
	 */
	public void onEventMainThread(MemberzoneSettingDatePickerEvent event){
		
		DatePickerFragment datePicker = DatePickerFragment.newInstance(event.getYear(), event.getMonth(), event.getDay());
		datePicker.dateField = event.getEditText();
		datePicker.show(getFragmentManager(), "datePicker");	
		
	}
	
	public void onEventMainThread(MemberzoneSettingShowDialogEvent event){
		
		// The prompt carries the item's custom name, and the dialog gets this fragment as
		// listener, whose dialog onClick is empty.
		VipKeyInDialogFragment.show(getActivity(), String.format(getString(R.string.membercard_opencard_please_select), event.getInfo().getCustomName()), event.getInfo().getDisplay(), this, event.getView());
	}
		
	/**
	 * EventBus Register
	 * Hides the open card layout after the member views are added
	 * @param event will passing member's layout 
	 */
	public void onEventMainThread(MemberzoneSettingAfterAddViewEvent event){
		
		openCardLayout.setVisibility(View.GONE);
	}
	
	/**
	 * EventBus Register
	 * Adds a hint text to the member layout before the member views are added
	 * @param event will passing member's layout 
	 */
	public void onEventMainThread(MemberzoneSettingBeforeAddViewEvent event){
			
		TextView tv_regisText = new TextView(getActivity());	
		tv_regisText.setText(getString(R.string.memberzone_fill_out_data_for_better_service));
		tv_regisText.setGravity(Gravity.CENTER_HORIZONTAL);	
		// setTextSize(17) is in sp, and the 10dp top padding is converted to pixels by dipToPx.
		tv_regisText.setTextSize(17);
		tv_regisText.setPadding(0, UiUtils.dipToPx(10), 0, 0);
		event.getViewGroup().addView(tv_regisText);		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	@Override
	public void onClick(View v) {
		// There is no view-id check, so any view using this listener submits; only the button is
		// registered here.
		boolean isReady = false;		
        if(scrollView.memberAdapter != null){
        	isReady = scrollView.memberAdapter.isValid();
        	
        }
        if(isReady){
        	VipMemberPostData postData = new VipMemberPostData(scrollView.memberAdapter.getFormValues(), 813, scrollView.memberId);	        	
        	final Request request = new Request(7005);
        	request.put("com.torlanix.extra.gson.data", postData);
    	    request.setMemoryCacheEnabled(true);    		
    	    fireRequest(request);        			        	
        }else{
        	AnnouncementOperation.ErrorDialogBuilder m_account_error_dialog = new AnnouncementOperation.ErrorDialogBuilder(getActivity());
        	m_account_error_dialog.setTitle("");
        	// Provider errors joined with ", " fill the format string, or an empty string when no
        	// provider is attached.
        	m_account_error_dialog.setMessage(
        			String.format(getString(R.string.membercard_fillout_data), 
        					(scrollView.memberAdapter != null ? TextUtils.join(", ", scrollView.memberAdapter.errors.messages) : "")))
        			.show3();
        }
	}
	
}
