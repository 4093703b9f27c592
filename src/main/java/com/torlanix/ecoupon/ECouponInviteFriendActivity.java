/*
 * Runs a screen where the user picks Facebook friends to invite and gift an e-coupon to, then
 * reports the outcome to the caller. After login and permissions are settled, the friend list
 * loads into an adapter and request 3005 returns the friends already gifted, which lowers the pick
 * limit and blocks those rows. Pressing invite opens a Facebook request dialog; on success,
 * request 3006 posts the gift data, and its result leads to a share dialog or the finish dialog.
 * Skip, cancel and success paths all report through either setResult or a sticky EventBus event,
 * chosen by an intent extra.
 */
package com.torlanix.ecoupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.facebook.FacebookDialogException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponFBSenderDataRoot;
import com.torlanix.data.model.ECouponGiftDataEntites;
import com.torlanix.data.model.ECouponGiftSenderData;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.event.ECouponActivityResultStickyEvent;
import com.torlanix.facebook.helper.FacebookFriend;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shop.AlertDialogHelper;
import app.shop.ReturnCodeEnum;
import app.shop.CouponActivationOperation;
import app.shop.ECouponFriendAdapter;
import app.shop.ECouponShareContent;
import app.shop.EcouponSearchView;
import app.shop.EventBus;
import app.shop.FacebookLoginHelper;
import app.shop.FacebookSessionHelper;
import app.shop.FbUserPreferences;
import app.shop.ColorSpanBuilder;
import app.shop.TextSpanBuilder;
import app.shop.StringTextSource;
import app.shop.PrefixedCharSequence;
import app.shop.TextWrapper;
import app.shop.RequestActivity;
import app.shop.RequestParams;
import app.shop.StringUtils;
import app.shop.UiUtils;
import app.shop.UrlRouter;

/**
 * Acts as its own listener for many callbacks. onClick and onComplete are each overloaded: one
 * onClick serves the buttons and one serves the finish dialog, while onComplete handles both the
 * friend list and the web request dialog.
 */
public class ECouponInviteFriendActivity extends RequestActivity implements FacebookSessionHelper.FbLoginCallback, FacebookFriend.onDataCompleteListener, AdapterView.OnItemClickListener, View.OnClickListener, DialogInterface.OnClickListener, WebDialog.OnCompleteListener, Session.StatusCallback {
    // Request Intent Extra
    public static final String BUNDLE_EXTRA_DATA = "bundle.extra.data";
    // 預設為 false，顯示的話代表沒有領 ecoupon
    public static final String BUNDLE_EXTRA_SHOULD_SHOW_DIALOG = "bundle.extra.should.show.dialog";
    // 是否要用 eventBus 取代 setResult
    public static final String BUNDLE_EXTRA_SHOULD_USE_EVENTBUS = "bundle.extra.should.use.event.bus";
    // Response Intent Extra
    public static final String BUNDLE_STATUS = "bundle.extra.status";
    // ActivityResult
    public static final int PICKSUCCESS = 0;
    /**
     * Besides PICKSUCCESS and PICKCANCEL, doSkip reports the literal result code 3.
     */
    public static final int PICKCANCEL = 1; // 若使用者在Fb未授權的畫面按取消，則直接關掉此頁面
    
    /**
     * Upper bound on gifts per coupon; the number already gifted is subtracted from it in the 3005
     * result.
     */
    public static final int MAX_SELECTED_FRIEND = 50;

    /**
     * Header label showing how many more friends can be picked; setPickablePerson rewrites it.
     */
    private TextView mPickablePerson;

    /**
     * Rebuilt on every invite press, and read later by sendInvite, so retries from the dialogs
     * reuse the last selection.
     */
    private List<String> IdData;// 取得選取過的ID
    private Button inviteBtn;
    private Button skipBtn;

    private ListView listView;
    /**
     * Coupon read from the intent extra; its Id, ShopName, DiscountPrice and ImgUrl feed the
     * requests and dialogs.
     */
    private ECouponDetail mDetail;
    /**
     * Stays null until the friend list loads, so code that runs before then checks it first.
     */
    private ECouponFriendAdapter adapter;

    private FacebookLoginHelper helper;

    private EcouponSearchView actionBarView;

    /**
     * Read permissions checked before inviting; login itself asks for
     * FacebookLoginHelper.permissions instead.
     */
    private List<String> permissions;

    /**
     * Hidden once friends load, and made visible again when the 3006 result starts the share or
     * finish step.
     */
    private FrameLayout progressBarContainer;

    /**
     * Tracks the native share dialog so that its result comes back through onActivityResult.
     */
    private UiLifecycleHelper uiHelper;

    // 如果不領取coupon就離開這頁(可能是領取也可能是略過)的話 又需要假的member api 保持流程正確
    // 先用這個 enum 加以判斷
    private ButtonClickType mCurrentType = ButtonClickType.none;
    
    /**
     * Taken from BUNDLE_EXTRA_SHOULD_SHOW_DIALOG. It controls whether skip is visible, whether a
     * coupon detail request is fired, whether a share dialog is offered, and which result doSkip
     * reports.
     */
    private boolean dontHaveECoupon = false;
    
    private boolean useEventBus = false;
    
    /**
     * Starts at the global limit and drops once the 3005 result counts friends already gifted;
     * onItemClick measures remaining picks against it.
     */
    private int UserMaxPickableNumber = 50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uiHelper = new UiLifecycleHelper(this, null);
        // The lifecycle helper is created and given the saved state before anything else, so its
        // later onResume, onPause and onActivityResult calls have a state to work with.
        uiHelper.onCreate(savedInstanceState);
        
        IdData = new ArrayList<String>();
        
        setContentView(R.layout.ecoupon_invite_friend_layout);
        progressBarContainer = (FrameLayout) findViewById(R.id.ecoupon_invite_progressbar_container);
        
        listView = (ListView) findViewById(R.id.listview);

        // Get Button and setClickListener

        inviteBtn = (Button) findViewById(R.id.ecoupon_invite_btn);
        skipBtn = (Button) findViewById(R.id.ecoupon_skip);

        inviteBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);

        helper = new FacebookLoginHelper(this);

        // 先抓出headerview
        LayoutInflater inflater = getLayoutInflater();

        // Inflated without a parent and added as a list header, so it occupies position 0 and
        // shifts every friend row by one in onItemClick.
        View headview = inflater.inflate(R.layout.invite_headview_layout, null);
        mPickablePerson = (TextView) headview
                .findViewById(R.id.ecoupon_pickable_person);

        // 把headerview加進listview
        listView.addHeaderView(headview);
        listView.setOnItemClickListener(this);

        
        useEventBus = getIntent().getBooleanExtra(BUNDLE_EXTRA_SHOULD_USE_EVENTBUS, false);
        mDetail = getIntent().getParcelableExtra(BUNDLE_EXTRA_DATA);
        // All three extras default to false or null when absent. A missing coupon leaves mDetail
        // null, which later dereferences of mDetail.Id assume cannot happen.
        dontHaveECoupon = getIntent().getBooleanExtra(BUNDLE_EXTRA_SHOULD_SHOW_DIALOG, false);
        
        // 有領到coupon的話 才需要不邀請
        if(!dontHaveECoupon)
            skipBtn.setVisibility(View.GONE);

        // The list is fixed-size; noPermission and hasPermissions iterate it but never change it.
        permissions = Arrays.asList("public_profile", "user_friends");

        // Inflate custom actionbar widget
        setCustomActionBar();
    }

    private void setCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBarView = new EcouponSearchView(this);
        // Each keystroke in the action bar search box re-filters the adapter. Before the friends
        // load nothing is filtered.
        actionBarView.searchView.editText.addTextChangedListener(new TextWatcher() {
        	
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(adapter != null)
                    adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        actionBar.setCustomView(actionBarView);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        
        if(adapter == null) {
	        // With no session or an empty token the user must log in first, and onLogin continues
	        // the flow; otherwise friends are fetched at once. Guarded by adapter == null so a
	        // restart does not reload a list that is already shown.
	        if (Session.getActiveSession() == null || Session.getActiveSession().getAccessToken().equals("")) {
	            helper.sessionHelper.listener = this;
	            helper.sessionHelper.loginWithPermissions(FacebookLoginHelper.permissions);
	        } else {
        		helper.friends.setDataCompleteListener(this);
        		helper.friends.requestFriend();
        	}
        }
    }

    @Override
    public void onBackPressed() {
        // Mode 2 counts as the resting state. A first back press from any other mode only switches
        // the action bar back to it, and a press in mode 2 reports cancel and leaves the screen.
        if(actionBarView.mode == 2) {
            setPickCancelState();
            super.onBackPressed();
        } else
            actionBarView.setMode(2);
    }
    
    private void setPickCancelState(){
    	// Echoes the caller's status extra (0 if absent) back in the sticky event, so a subscriber
    	// can match the result to its request.
    	int status = getIntent().getIntExtra(BUNDLE_STATUS, 0);
        if (useEventBus) {
            // Posted sticky so that a subscriber registering after this activity finishes still
            // receives the outcome.
            EventBus.getDefault().postSticky(
            		new ECouponActivityResultStickyEvent(status, PICKCANCEL));
        } else {
        	setResult(PICKCANCEL);
        } 
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the session helper only hears session changes
        // while the screen is visible.
        Session.getActiveSession().addCallback(helper.sessionHelper);
        
        UrlRouter.sendScreenViewWithCustomData("\u9080\u8acbFB\u597d\u53cb");
    }

    @Override
    public void onStop() {
        super.onStop();
        Session.getActiveSession().removeCallback(helper.sessionHelper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus eventBus = EventBus.getDefault();
        // Registration lasts from onResume to onPause, so InviteMainThread events posted by call()
        // are only delivered while the screen is in front.
        eventBus.register(this, eventBus.defaultMethodName, false, 0);
        uiHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login and permission results go to the active session, and share-dialog results go to
        // uiHelper. Both callbacks of the share dialog, error and complete, end in the same finish
        // dialog.
        Session.getActiveSession().onActivityResult((Activity) helper.sessionHelper.activity, requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {

            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle bundle) {
                showDialog();
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle bundle) {
                showDialog();
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Session.saveSession(Session.getActiveSession(), outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this activity fired and still tracks are handled; each one is removed here
        // so its result is processed just once.
        if (mRequestList.contains(request)) {
            setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
            mRequestList.remove(request);

            switch (request.getRequestType()) {
            case 3002:
                // status 0: 成功領取
                ReturnCode statusCode = (ReturnCode) resultData.get("com.torlanix.extra.pickby.ecouponid");

                // Only API0001 counts as success and gets a toast; any other code shows the
                // server's Message in a dialog that just closes.
                if (statusCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                    UiUtils.showShortToast(this, getString(R.string.ecoupon_get_title));
                } else {
                    AlertDialogHelper.showAlertDialog(this, statusCode.Message, "", null,
                            null, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            }, null);
                }

                break;
            case 3005:
                ECouponFBSenderDataRoot senders = (ECouponFBSenderDataRoot) resultData
                        .get("com.torlanix.extra.get.member.fb.data");

                // Keyed by receiver id, so a receiver listed twice counts once. The map also
                // serves as the lookup onItemClick uses to block rows already gifted.
                HashMap<String, ECouponGiftSenderData> sentSender = new HashMap<String, ECouponGiftSenderData>();

                if (senders != null && senders.FBSenderData != null) {
                    for (ECouponGiftSenderData s : senders.FBSenderData) {
                        sentSender.put(s.ReceiverFBId, s);
                    }
                }
                // For example, 12 distinct receivers give 50 - 12 = 38 picks left. With more than
                // 50, the value goes negative and every new pick is refused.
                UserMaxPickableNumber = MAX_SELECTED_FRIEND - sentSender.size();
                setPickablePerson(UserMaxPickableNumber);

                // adapter is non-null here because onComplete creates it before firing request
                // 3005.
                adapter.sentSenders = sentSender;
                adapter.notifyDataSetChanged();
                break;
            case 3006:
                    // Fired by sendFriendECoupon after the Facebook request dialog completes
                    // without error.
                    postWallAndShowFinishDialog();
                break;
            default:
                break;
            }
        }
    }

    private void doPickFinish() {
        if (mCurrentType == ButtonClickType.skip) {
        	
            // Asks for confirmation only when skipping would drop picked friends; otherwise doSkip
            // runs straight away.
            if (adapter != null && hasSelectedFriend()) {
                AlertDialogHelper.showAlertDialog(
                        this,
                        getString(R.string.ecoupon_skip_confirm_title),
                        getString(R.string.ecoupon_skip_confirm_msg),
                        null,
                        null,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doSkip();
                            }
                        },
                        mCancelListener);
            } else
                // 如果沒有任何選取 就直接完成
                doSkip();

        } else if (mCurrentType == ButtonClickType.invite) {

            if (adapter != null) {
            	//retrive selected data
            	List<CouponActivationOperation.FacebookFriendEntry> selectedPerson = new ArrayList<CouponActivationOperation.FacebookFriendEntry>();
            	IdData = new ArrayList<String>();
            	
            	// The filter's sourceFriends holds the full list, so friends hidden by the current
            	// search text still count as selected.
            	ECouponFriendAdapter.FriendNameFilter friendNameFilter = (ECouponFriendAdapter.FriendNameFilter) adapter.filter;
                
            	for (CouponActivationOperation.FacebookFriendEntry en : friendNameFilter.sourceFriends) {
                    if(en.isSelected()){
                    	IdData.add(en.getId());
                    	selectedPerson.add(en);
                    }
                       
            	}
            	
                if (selectedPerson.size() > 0) {
                	
	                // Without a stored Facebook id nothing happens. Without the permissions, the
	                // request's callback is this activity, whose call() leads through
	                // onEventMainThread back to sendInvite.
	                if (new FbUserPreferences(this).prefs.contains("id")) {
	                    // 檢查 permissions
	                    if (helper.sessionHelper.hasPermissions(permissions))
	                        sendInvite();
	                    else {
	                        Session.NewPermissionsRequest permissionsRequest = new Session.NewPermissionsRequest(
	                                (Activity) helper.sessionHelper.activity, permissions);
	                        permissionsRequest.setCallback(this);
	                        Session.getActiveSession().requestNewReadPermissions(permissionsRequest);
	                    }
	
	                }
                } else {
                	UiUtils.showShortToast(this, getString(R.string.ecoupon_plz_select_friend));
              
                }
            }
        }

    }
    
    private void doSkip() {
        // A user who has no coupon and skips gets the same PICKSUCCESS result as finishing
        // normally; everyone else gets result code 3.
        if(dontHaveECoupon) {
            //這代表使用者沒有領到 ecoupon 但是想略過邀請直接回到商店首頁
            finishActivity();
            return;
            
        }
        
        int status = getIntent().getIntExtra(BUNDLE_STATUS, 0);
        if (useEventBus) {
            EventBus.getDefault().postSticky(
            		new ECouponActivityResultStickyEvent(status, 3));
        } else {
        	setResult(3);
        } 
        
        this.finish();
    }

    private boolean hasSelectedFriend() {
        // Stops at the first selected entry, scanning the unfiltered source list.
        ECouponFriendAdapter.FriendNameFilter friendNameFilter = (ECouponFriendAdapter.FriendNameFilter) adapter.filter;
        
        for (CouponActivationOperation.FacebookFriendEntry en : friendNameFilter.sourceFriends) {
            if (en.isSelected())
                return true;
        }
        return false;
    }

    private void setPickablePerson(int num) {

        /**
         * 邀請人數 %d
         */
        ColorSpanBuilder pickablePerson = new ColorSpanBuilder(
                new StringTextSource(String.valueOf(num)), getResources().getColor(R.color.font_color_price));
        // Nests the coloured count inside the two label strings: prefixed by the "up" text, then
        // wrapped by the "down" text.
        PrefixedCharSequence pickablePerson_head = new PrefixedCharSequence(getString(R.string.ecoupon_pickable_person_up), pickablePerson);
        TextWrapper pickablePerson_result = new TextSpanBuilder(getString(R.string.ecoupon_pickable_person_down), pickablePerson_head);
        mPickablePerson.setText(pickablePerson_result.getText());

    }
    
    private void postWallAndShowFinishDialog() {
        // Shows the progress overlay for either branch; it is not hidden again, because both paths
        // end in the finish dialog.
        progressBarContainer.setVisibility(View.VISIBLE);
    	
    	// Only a user without a coupon gets the native share dialog. Its result comes back through
    	// uiHelper in onActivityResult, which then shows the finish dialog.
    	if(dontHaveECoupon) {
    		ECouponShareContent.ECouponFbShare share = new ECouponShareContent.ECouponFbShare(mDetail);
    		
    		FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(ECouponInviteFriendActivity.this)
    				.setName(share.getShareTitle())
                    .setCaption(share.detail.ShopName)
                    .setLink("http://shop.example/ref/813/ecoupon/" + share.detail.Id);
    		
            // The format string receives the same referral link that setLink uses, built from the
            // coupon Id.
            builder.setDescription(String.format(TorlaNixApp.getInstance()
                    .getString(R.string.ecoupon_share_fb_message),
                    "http://shop.example/ref/813/ecoupon/" + String.valueOf(share.detail.Id)));

            if(!StringUtils.isBlank("http:" + share.detail.ImgUrl))
                builder.setPicture("http:" + share.detail.ImgUrl);
            
    	    FacebookDialog dialog =	builder.build();
            // The dialog must be tracked through uiHelper; otherwise onActivityResult has no
            // pending call to match and showDialog would not run.
            uiHelper.trackPendingDialogCall(dialog.present());
            
            return;
        } 
        
        showDialog();
        
    }
    
    private void showDialog() {
        // The positive button's listener is this activity, so confirming runs
        // onClick(DialogInterface), which calls finishActivity.
        AlertDialogHelper.showAlertDialog(ECouponInviteFriendActivity.this,
                getString(R.string.ecoupon_send_success),
                getString(R.string.ecoupon_get_msg), null, null,
                ECouponInviteFriendActivity.this, null);
    }

    @Override
    public void onLogin(Session session) {
        // Closed or failed sessions are ignored here; onLoginCancel covers the cancel case.
        if (session.isOpened()) {
            if (helper.sessionHelper.hasPermissions(permissions)) {
                helper.friends.setDataCompleteListener(this);
                helper.friends.requestFriend();
            } else {
                // This callback loads friends on any outcome of the permission request, whether
                // granted or not.
                Session.StatusCallback friendStatusCallBack = new Session.StatusCallback() {

                    @Override
                    public void call(Session session, SessionState state,
                            Exception exception) {
                        helper.friends.setDataCompleteListener(ECouponInviteFriendActivity.this);
                        helper.friends.requestFriend();
                    }
                };
                Session.NewPermissionsRequest permissionsRequest = new Session.NewPermissionsRequest(
                        (Activity) helper.sessionHelper.activity, permissions);
                permissionsRequest.setCallback(friendStatusCallBack);
                Session.getActiveSession().requestNewReadPermissions(permissionsRequest);
            }
        }
    }

    @Override
    public void onComplete(Map<String, FacebookFriend.FriendModel> result) {
        progressBarContainer.setVisibility(View.GONE);
    	
        // The map's values become the list, so rows follow the map's iteration order rather than
        // any sort.
        ArrayList friends = new ArrayList<FacebookFriend.FriendModel>(
                result.values());
        adapter = new ECouponFriendAdapter(friends, this);
        listView.setAdapter(adapter);

        FbUserPreferences fbPrefs = new FbUserPreferences(this);
        int ecouponId = mDetail.Id;
        String fbId = fbPrefs.prefs.getString("id", "0");
        // Request 3005 asks which friends already received this coupon; its result sets the pick
        // limit and the blocked rows. The Facebook id falls back to "0" when none is stored.
        Request request = new Request(3005);
        request.put(RequestParams.ECOUPON_ID_KEY, ecouponId);
        request.put(RequestParams.FB_ID_KEY, fbId);
        request.setMemoryCacheEnabled(true);
        this.fireRequest(request);
        
        // 取得 app 的 guid
        if(dontHaveECoupon) {
            // The install guid falls back to an empty string when missing, and the detail request
            // is sent with it anyway.
            String guid = getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", "");
            request = UrlRouter.buildECouponDetailRequest(mDetail.Id, guid);
            this.fireRequest(request);
        }
        
    }

    @Override
    public void onFailed(FacebookRequestError error) {
        // The positive button retries the friend fetch with this activity as listener again; the
        // negative button reports cancel and closes.
        AlertDialogHelper.showAlertDialog(this,
                getString(R.string.ecoupon_pick_dialog_fail), "",
                getString(R.string.ecoupon_keyin_dialog_ok),// 確定
                getString(android.R.string.cancel), // 取消
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        helper.friends.setDataCompleteListener(ECouponInviteFriendActivity.this);
                        helper.friends.requestFriend();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	setPickCancelState(); 
                    	ECouponInviteFriendActivity.this.finish();
                    }
                });
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
    	
        // Position 0 is the header, so taps on it are ignored and friend rows are read at pos - 1.
        if (pos > 0) {
	    	//剛開始ListView開始有加 headerview所以有第0筆的感覺, 如果有加引此判斷（pos > 0）
	    	//則headerview為 pos = 0 , 第一筆為 pos = 1
	        String friendId = adapter.friends.get(pos-1).getId();
	        // Friends already gifted cannot be toggled at all.
	        if(adapter.sentSenders != null && adapter.sentSenders.containsKey(friendId))
	        	return;
	        
	        // The count covers the whole unfiltered list, so picks hidden by the search box still
	        // take up the limit.
	        int selectedCount = 0;
	        ECouponFriendAdapter.FriendNameFilter friendNameFilter = (ECouponFriendAdapter.FriendNameFilter) adapter.filter;
	        for (CouponActivationOperation.FacebookFriendEntry en : friendNameFilter.sourceFriends) {
	            if(en.isSelected())
	            	selectedCount++;
	        }
	        
	        boolean isSelected = adapter.friends.get(pos-1).isSelected();
	        if (!isSelected) {
	            // The count left if this pick goes through. With a limit of 38 and 37 picked, k =
	            // 0 and the pick is accepted; with 38 picked, k = -1 and a toast refuses it.
	            int k = (UserMaxPickableNumber - (selectedCount + 1)); 
		        if(k >= 0) {
		        	toggleItem(v, pos - 1, !isSelected);
		            setPickablePerson(k);
		        } else {
		        	//大於五十個人了 不能再選了
		        	UiUtils.showShortToast(this, this.getString(R.string.ecoupon_atmostfivety));
		        }
	            
	        } else {
	            toggleItem(v, pos - 1, !isSelected);
	            // On deselect the freed slot is added back: with a limit of 50 and 3 picked before
	            // the tap, 50 - 2 = 48 is shown.
	            setPickablePerson(UserMaxPickableNumber - (selectedCount - 1));
	        }
	    }
    
        
        
    }

    /**
     * Sets the model flag and flips the row's checkbox separately. Because toggle() flips rather
     * than sets, the checkbox must already match the model's old value.
     */
    private void toggleItem(View v, int position, boolean b) {
        adapter.friends.get(position).setSelected(b);
        ((ECouponFriendAdapter.FriendViewHolder) v.getTag()).checkBox.toggle();

    }

    //按完成投遞ecoupon之後, 回到商店首頁
    private void finishActivity() {
        // The reported status is the same caller-supplied value that setPickCancelState and doSkip
        // echo.
        int status = getIntent().getIntExtra(BUNDLE_STATUS, 0);
        if (useEventBus) {
            EventBus.getDefault().postSticky(
                    new ECouponActivityResultStickyEvent(status, PICKSUCCESS));
        } else {
            setResult(PICKSUCCESS);
        }
        
        finish();
    }
    
    @Override
    public void onClick(View v) {
        // Any other view id leaves mCurrentType as it was, and doPickFinish still runs with that
        // value.
        if (v.getId() == R.id.ecoupon_skip) {
            mCurrentType = ButtonClickType.skip;
            
        } else if (v.getId() == R.id.ecoupon_invite_btn) {
            mCurrentType = ButtonClickType.invite;
        }
        
        doPickFinish();
        
    }

    /**
     * Used as the skip confirmation's negative button; it only records the call stack, so the
     * dialog closes and the selection stays.
     */
    private DialogInterface.OnClickListener mCancelListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // cancel dialog
            UiUtils.checkCallerStack("cancel dialog");
        }
    };

    /**
     * Remembers which button started the current finish step; the dialogs set it to skip before
     * calling doSkip.
     */
    enum ButtonClickType {
        skip, invite, none
    }

    /**
     * Result of the Facebook request dialog opened by sendInvite. A null error means the invite
     * went through and the gift data is posted; any error ends in a dialog offering retry or skip.
     */
    @Override
    public void onComplete(Bundle values, FacebookException error) {
    	
    	UiUtils.checkCallerStack("error "+error);
    	
        
        if(error != null) {
        	
        	// A dialog exception gets a retry dialog whose positive button reopens the invite and
        	// whose negative button skips.
        	if(error instanceof FacebookDialogException) {
        		
        		UiUtils.checkCallerStack("Invite Dialog cancel NetWorkDown");
        		
        		AlertDialogHelper.showAlertDialog(
                          this, 
                          getString(R.string.ecoupon_invite_dialog_fail), 
                          "",
                          getString(R.string.ecoupon_keyin_dialog_ok), // 確定
                          getString(android.R.string.cancel), // 取消
                          new DialogInterface.OnClickListener() {
          
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                            	  UiUtils.checkCallerStack("sendInvite");
                            	  sendInvite();
                              }
                          }, 
                          new DialogInterface.OnClickListener() {
          
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                            	  UiUtils.checkCallerStack("cancel");
                            	  mCurrentType = ButtonClickType.skip;
                            	  doSkip();
                              }
                          }); 	  
        		
        		  
        	} else  {
        		UiUtils.checkCallerStack("Invite Dialog cancel");
        		
        		// Any other error, including cancel, asks to confirm giving up. The positive
        		// button skips and the negative button reopens the invite.
        		AlertDialogHelper.showAlertDialog(
                        this, 
                        getString(R.string.ecoupon_cancel_fb_send_msg_title),
                        getString(R.string.ecoupon_cancel_fb_send_msg_msg), 
                        getString(R.string.ecoupon_cancel_fb_send_msg_cancel),
                        getString(R.string.ecoupon_cancel_fb_send_msg_send), 
                        new DialogInterface.OnClickListener() {
        
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            	UiUtils.checkCallerStack("cancel");
                            	mCurrentType = ButtonClickType.skip;
                            	doSkip();
                            }
                        }, 
                        new DialogInterface.OnClickListener() {
        
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            	UiUtils.checkCallerStack("sendInvite");
                                sendInvite();
                            }
                        });
            }
        	
        } else {
        	UiUtils.checkCallerStack("invite complete " );
        	//call api here
        	sendFriendECoupon();
        }
        
    }

    private void sendInvite() {
        // The first argument is either the mall message or the shop name, chosen by
        // UiUtils.isZero(813). DiscountPrice fills two slots of the format string.
        String msg = String.format(getString(R.string.ecoupon_invite_msg), UiUtils.isZero(813)? getString(R.string.ecoupon_share_mall_message) : mDetail.ShopName, mDetail.DiscountPrice, mDetail.DiscountPrice);
        // Invites the ids gathered by doPickFinish; the result arrives in onComplete(Bundle,
        // FacebookException).
        helper.showRequestDialog(IdData, msg, getString(R.string.ecoupon_invite_title), this);
    }
    
    private void sendFriendECoupon(){

        // Gift entries are rebuilt from the selection at send time, so they match the invite only
        // if the selection has not changed since.
        ArrayList<ECouponGiftSenderData> senders = new ArrayList<ECouponGiftSenderData>();

        Request request = null;

        ECouponFriendAdapter.FriendNameFilter friendNameFilter = (ECouponFriendAdapter.FriendNameFilter) adapter.filter;
        
        for (CouponActivationOperation.FacebookFriendEntry en : friendNameFilter.sourceFriends) {
            if(en.isSelected())
                senders.add(new ECouponGiftSenderData(mDetail.Id, en.getId(), en.getName()));
        }
        
        ECouponGiftDataEntites entites = new ECouponGiftDataEntites(senders);
        // Its result reaches onRequestFinished under 3006, which moves on to the share or finish
        // step.
        request = new Request(3006);
        request.put("com.member.data", entites);
        request.setMemoryCacheEnabled(true);
        this.fireRequest(request);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        finishActivity();
    }

    @Override
    public void onNetWorkFailed(Request request) {
        super.onNetWorkFailed(request);
        // Only a failed gift post gets its own dialog, and both of its buttons just close it,
        // leaving the user on the list to try again.
        if(request.getRequestType() == 3006){
            
            AlertDialogHelper.showAlertDialog(
                    this, 
                    getString(R.string.ecoupon_invite_dialog_fail), 
                    "",
                    getString(R.string.ecoupon_keyin_dialog_ok), // 確定
                    getString(android.R.string.cancel), // 取消
                    new DialogInterface.OnClickListener() {
    
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        	// do nothing
                        }
                    }, 
                    new DialogInterface.OnClickListener() {
    
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        	//do nothing
                        }
                    });
        }
    }

	@Override
	public void onSessionClosed(Session session) {
	}
	
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		EventBus.getDefault().post(new InviteMainThread(session, exception));
	}
	
    public void onEventMainThread(InviteMainThread event) {
    	// A cancelled request or any missing permission asks the user to skip or to ask again.
    	// Asking again sets this activity as callback, so the same check repeats until permissions
    	// are granted or the user skips.
    	if(event.exception instanceof FacebookOperationCanceledException || noPermission(event.session)) {
    		AlertDialogHelper.showAlertDialog(
                  this, 
                  getString(R.string.ecoupon_cancel_fb_send_msg_title),
                  getString(R.string.ecoupon_cancel_fb_send_msg_msg), 
                  getString(R.string.ecoupon_cancel_fb_send_msg_cancel),
                  getString(R.string.ecoupon_cancel_fb_send_msg_send), 
                  
                  new DialogInterface.OnClickListener() {

                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          UiUtils.checkCallerStack("skip");
                          mCurrentType = ButtonClickType.skip;
                          doSkip();
                      }
                  }, 
                  new DialogInterface.OnClickListener() {
  
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          UiUtils.checkCallerStack("newPermission");
                          Session.NewPermissionsRequest permissionsRequest = new Session.NewPermissionsRequest(
                                  (Activity) helper.sessionHelper.activity, permissions);
                          permissionsRequest.setCallback(ECouponInviteFriendActivity.this);
                          Session.getActiveSession().requestNewReadPermissions(permissionsRequest);
                      }
                  });
    		
    	} else 
    		sendInvite();
    	
    }
    
    private boolean noPermission(Session session) {
    	// True as soon as any required permission is not granted; an empty permission list would
    	// give false.
    	for(String permission:permissions)
    	{
    		if(!session.isPermissionGranted(permission))
    			return true;
    	}
    	
    	return false;
    }
    
    /**
     * Carries the session and any exception from call() through EventBus to onEventMainThread.
     */
    class InviteMainThread {
    	Session session;
    	Exception exception;
    	public InviteMainThread(Session session, Exception exception) {
    		this.session = session;
			this.exception = exception;  
    	}
    }

	@Override
	public void onLoginCancel(Session session) {
		
		// The positive button restarts login with this activity as listener, so a later success
		// comes back to onLogin. The negative button reports cancel and closes.
		AlertDialogHelper.showAlertDialog(
	              ECouponInviteFriendActivity.this, 
	              "", 
	              getString(R.string.ecoupon_invite_friend_permission_dialog),
	              getString(R.string.ecoupon_re_authur), // 再試著授權
	              getString(R.string.ecoupon_authur_next_time), //下次再說啦
	              new DialogInterface.OnClickListener() {
	                  
	                  @Override
	                  public void onClick(DialogInterface dialog, int which) {
	                	  helper.sessionHelper.listener = ECouponInviteFriendActivity.this;
	                	  helper.sessionHelper.loginWithPermissions(FacebookLoginHelper.permissions);
                          
	                  }
	              }, 
	              new DialogInterface.OnClickListener() {
	
	                  @Override
	                  public void onClick(DialogInterface dialog, int which) {
	                	  setPickCancelState(); 
	                	  ECouponInviteFriendActivity.this.finish();
	                  }
	              });
	}
   
}
