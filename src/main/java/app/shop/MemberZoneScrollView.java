/*
 * Scroll view that inflates its own content and, as a request listener, fills the inner linear
 * layout with member items when a tracked request of type 7002 completes. A result counts only if
 * its request is in pendingRequests. Every outcome, success or any error kind, removes the request
 * from that list, and only success does further work. Item views are built by the externally
 * assigned memberAdapter. Events on the default EventBus are posted just before and after binding,
 * each carrying the root layout. When the view leaves the window, it stops listening to the shared
 * request manager.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.event.MemberzoneSettingAfterAddViewEvent;
import com.torlanix.event.MemberzoneSettingBeforeAddViewEvent;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.List;

public class MemberZoneScrollView extends ScrollView implements RequestManager.RequestListener {

	public static int MODE_NORMAL = 1;
	public static int MODE_COMPACT = 2;

	public Long memberId;

	public ArrayList<Request> pendingRequests;
	public ShopRequestManager requestManager;

	private LinearLayout rootLayout;

	public MemberZoneScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public MemberZoneScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MemberZoneScrollView(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		pendingRequests = new ArrayList<Request>();
		// All three constructors call this, so the list, manager and root layout are ready however
		// the view is created, including from XML.
		requestManager = ShopRequestManager.getInstance(getContext());
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// Inflating with attach set to true makes this scroll view the parent of the content, and
		// the root layout is then looked up inside it.
		View mainView = layoutInflater
				.inflate(R.layout.memberzone_scrollview_layout, this, true);
		rootLayout = (LinearLayout) mainView.findViewById(R.id.memberzone_scrollview_root);
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering stops the singleton manager from calling back into a view that is no
		// longer attached.
		requestManager.removeRequestListener(this);
	}

	public MemberDataProviders memberAdapter;
	private List<VipMemberItemCommon> members;

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Results for requests this view did not record are ignored.
		if (!pendingRequests.contains(request)) {
			return;
		}
		pendingRequests.remove(request);

		switch (request.getRequestType()) {
		case 7002: // member items
			VipMemberItemData vipMemberItemData = resultData
			.getParcelable("com.torlanix.extra.memberzone.memberitem");
			members = vipMemberItemData.getDatum().getMembers();
			// memberAdapter is dereferenced here, so it must be assigned before a 7002 result
			// arrives; its container is set to the root layout before any binding.
			memberAdapter.container = rootLayout;
			// An empty member list posts no events and binds nothing.
			if (members.size() > 0) {
				EventBus.getDefault().post(
						new MemberzoneSettingBeforeAddViewEvent(rootLayout));
				memberAdapter.bindItems(members);
				EventBus.getDefault().post(
						new MemberzoneSettingAfterAddViewEvent(rootLayout));
			}
			break;
		}
	}

	@Override
	public void onRequestConnectionError(Request request,
			int statusCode) {

		// An error only drops the tracked request; nothing on screen changes.
		if (!pendingRequests.contains(request)) {
			return;
		}

		pendingRequests.remove(request);
	}

	@Override
	public void onRequestDataError(Request request) {

		if (!pendingRequests.contains(request)) {
			return;
		}
		pendingRequests.remove(request);
	}

	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
		if (!pendingRequests.contains(request)) {
			return;
		}
		pendingRequests.remove(request);
	}
}
