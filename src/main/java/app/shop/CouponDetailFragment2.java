/*
 * Shows one coupon's details and drives its take-and-use flow. onResume either stops early when
 * the needLogin argument is set or fires a detail request for the coupon id held in tabIndex. The
 * loaded PhpCouponItem arrives in onDataLoaded, which fills the views and sets statusButton's
 * background level, label and click listener. Take and use results come back through
 * onStatusLoaded and onExchangeLoaded, which move the button on, and a successful exchange starts
 * the countdown that releaseResources stops. The listener classes hold this fragment and call back
 * into it, and EventBus registration is paired across onResume and onPause.
 */
package app.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponStatus;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CouponDetailFragment2 extends CouponDetailBaseFragment {
    /**
     * Each listener is built with this fragment during field initialization and calls back into
     * it; statusButton is switched between them as the coupon moves from take to use to finished.
     */
    private TakeCouponClickListener   takeListener  = new TakeCouponClickListener(this);
    private UseCouponClickListener    useListener   = new UseCouponClickListener(this);
    private UseCouponNavListener      useCouponListener   = new UseCouponNavListener(this);  
    /**
     * Package-private so the static showExchangeDialog can hand it to createDialog.
     */
    ExchangeDialogListener exchangeListener = new ExchangeDialogListener(this);    
    private DialogDismissListener2    confirmListener = new DialogDismissListener2(this);
    /**
     * Also package-private; passed as the second handler of the exchange prompt in
     * showExchangeDialog.
     */
    CouponUseClickListener cancelListener   = new CouponUseClickListener(this);
    private DialogDismissListener     okListener      = new DialogDismissListener(this);
    
    /**
     * Takes the fragment explicitly, builds the exchange prompt with exchangeListener and
     * cancelListener, and shows it at once.
     */
    static void showExchangeDialog(CouponDetailFragment2 fragment) {
        fragment.createDialog(R.string.coupon_exchange_dialog_title, R.string.coupon_exchange_dialog_desc, fragment.exchangeListener, fragment.cancelListener).show();
    }
    
    /**
     * Reads the issuccess.finish argument and defaults to false when it is absent; the arguments
     * bundle must exist, as newInstance guarantees.
     */
    static boolean isFinishOnSuccess(CouponDetailFragment2 fragment) {
        return fragment.getArguments().getBoolean("com.torlanix.coupon.issuccess.finish", false);
    }
    
    // 以反射讀取 app.shop.AuX 的靜態 Map，檢查其中是否含有 LocationWizard
    static boolean hasLocationWizard(CouponDetailFragment2 fragment) {
        try {
            // Finds a class by name through AuX.ClassFinder, reads one of its static fields
            // reflectively, casts it to a raw Map and tests for the LocationWizard key; the answer
            // decides whether using a coupon opens CouponLocationWizardActivity or goes through a
            // request.
            return ((Map) AuX.ClassFinder.forName("o.AuX").getField("\u02cb").get(null)).containsKey("LocationWizard");
        } catch (Throwable thrown) {
            // Any failure of the lookup, field access or cast is rethrown unchanged as an
            // unchecked throw, so callers never get a false result on error.
            throw CouponDetailFragment2.<RuntimeException>rethrow(thrown);
        }
    }
    
    /**
     * Only the coupon id is stored here; initData later copies it into tabIndex.
     */
    public static CouponDetailFragment2 newInstance(int id) {
    	CouponDetailFragment2 f = new CouponDetailFragment2();
    	Bundle args = new Bundle();
    	args.putInt("com.torlanix.coupon.couponId", id);
        f.setArguments(args);
        return f;
    }
    
    final void openUseActivity() {
        Intent i = new Intent(getActivity(), CouponLocationWizardActivity.class);
        Bundle b = new Bundle();
        // tabIndex carries the coupon id here; couponItem and its content must already be loaded,
        // or reading the title throws.
        b.putInt("com.torlanix.coupon.id", this.tabIndex);
        b.putString("com.torlanix.coupon.title", this.couponItem.content.title);
        i.putExtras(b);
        startActivity(i);
    }

    // 「使用」: 有 LocationWizard 時到店家掃描兌換, 否則先確認兌換
    final void openUseCoupon() {
        // Both branches depend on hasLocationWizard, which propagates any reflection failure to
        // the caller.
        if (hasLocationWizard(this))
            openUseActivity();
        else
            showExchangeDialog(this);
    }

    @Override
    protected final void initData() {
        // tabIndex holds the coupon id, not a tab position; every request and intent in this class
        // reads the id from it.
        this.tabIndex = getArguments().getInt("com.torlanix.coupon.couponId");
    }
    
    @Override
    public void onStart() {
        super.onStart();
        UrlRouter.sendScreenViewWithCustomData("優惠券資訊頁");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        EventBus eventBus = EventBus.getInstance();
        // Registered on every resume and removed in onPause, so the fragment only receives events
        // while it is resumed.
        eventBus.register(this, eventBus.defaultMethodName, false, 0);
        
        final Bundle b = this.getArguments();
        if (b.getBoolean("com.torlanix.coupon.needLogin", false)) {  // 未登入時，先登入再繼續往下走
        	Bundle data = new Bundle();
            data.putInt("com.torlanix.coupon.couponId", this.tabIndex);
            data.putBoolean("com.torlanix.coupon.needLogin", b.getBoolean("com.torlanix.coupon.needLogin", false));
            data.putBoolean("com.torlanix.coupon.shopTaking", b.getBoolean("com.torlanix.coupon.shopTaking", false));
            data.putBoolean("com.torlanix.coupon.shopUsing", b.getBoolean("com.torlanix.coupon.shopUsing", false));
            UrlRouter.openContentFragment(
                    getActivity(),
                    null,
                    null,
                    false,
                    0
                    );
            // Returning here skips the detail request for this resume.
            return;
        }
        
        // Request type 1503 carries the coupon id as a string, with memory caching enabled on the
        // request.
        Request request = new Request(1503);
        request.put("com.torlanix.extra.coupon.couponId", String.valueOf(this.tabIndex));
        request.setMemoryCacheEnabled(true);
        this.fireRequest(request);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected final void releaseResources() {
        // countDown can be null before anything was exchanged; the timer is cancelled and nulled
        // so no further ticks run after release.
        if (this.countDown != null) {
            if (this.countDown.timer != null) {
                this.countDown.timer.cancel();
                this.countDown.timer = null;
            }
            this.countDown.setCountDown(false);
        }
        // The exchange and countdown flags are reset together with the timer.
        this.setExchanging(false);
        this.setCountingDown(false);
    }

    @Override
    protected final boolean handleExchange() {
        // 跳出一個 dialog 請使用者確認是否要兌換 coupon
    	final Dialog confirm = createDialog(R.string.coupon_exchange_confirm_dialog_title, R.string.coupon_exchange_confirm_dialog_desc, exchangeListener, confirmListener);
        confirm.show();
        // Reports whether the dialog is showing right after show(); UseCouponClickListener ignores
        // this value.
        return confirm.isShowing();
    }

    @Override
    protected final void setupView() {
    	// Shows the exchange-complete message with no exchangeListener; only okListener is
    	// attached.
    	final Dialog confirm = createDialog(R.string.coupon_exchange_dialog_ok_title, R.string.coupon_exchange_dialog_ok_desc, null, okListener);
        confirm.show();
    }
    
    @Override
    protected final void onExchangeLoaded(final Bundle data) {
		// Success requires a status parcel whose status equals "success"; anything else, including
		// a missing parcel, goes to the error dialog.
		final PhpCouponStatus status = (PhpCouponStatus)data.getParcelable("com.torlanix.extra.php.coupon.use");
		if (status != null && StringUtils.isEqual(status.status, "success")) {
			// The local model is updated as well, so the held couponItem reflects the use.
			if (this.couponItem != null && this.couponItem.coupon != null)
				this.couponItem.coupon.user_usage_status = true;
			
			// 有帶回 coupon code 就顯示
			if (!status.code.isEmpty())
            	couponCode.setText(getString(R.string.coupon_code) + status.code);
			
			// From here statusButton shows the finished label, and its useListener reopens the
			// exchange confirmation through handleExchange; the countdown is given this fragment
			// before it is started.
			this.setExchanging(true);
            // 開始倒數計時
			this.countDownView.setVisibility(View.VISIBLE);
			this.statusButton.getBackground().setLevel(2);
			this.statusButton.setText(R.string.btn_label_couponfinish);
			this.statusButton.setOnClickListener(useListener);
			this.countDown.setUICommunicator(this);
			this.countDown.startCountDown();
			this.setCountingDown(true);
		} else {
			// status may be null here, in which case the dialog gets a null message.
			final String msg = status != null ? status.msg : null;
			new AnnouncementOperation.ErrorDialogBuilder(getActivity()).setTitleRes(R.string.dialog_error_title).setMessage(msg).show3();
		}
    }

    @Override
    protected final void onStatusLoaded(Bundle data) {
		// Take result: on success the coupon is marked taken and the button moves to level 1 with
		// useCouponListener, so the next tap starts the use flow.
		final PhpCouponStatus status = (PhpCouponStatus)data.getParcelable("com.torlanix.extra.php.coupon.take");
		if (status != null && StringUtils.isEqual(status.status, "success")) {
			if (this.couponItem != null && this.couponItem.coupon != null)
				this.couponItem.coupon.user_take_status = true;

            this.statusButton.getBackground().setLevel(1);
            this.statusButton.setText(R.string.btn_label_usecoupon);
            
            this.statusButton.setOnClickListener(this.useCouponListener);
			UiUtils.showShortToast(this.activity, getString(R.string.coupon_receive_success));
		 } else {
			final String msg = status != null ? status.msg : null;
			new AnnouncementOperation.ErrorDialogBuilder(getActivity()).setTitleRes(R.string.dialog_error_title).setMessage(msg).show3();
		 }
    }
    
    @Override
    protected final void onDataLoaded(Bundle data) {
    	// Retrieve the response from the bundle.
        final PhpCouponItem couponItem = (PhpCouponItem) data.getParcelable("com.torlanix.extra.php.coupon.detail");
        // A null detail parcel shows the coupon_taked_over error, with BackPressDialogListener on
        // the positive button.
        if (couponItem != null) {
        	this.couponItem = couponItem;
	        if (this.couponItem.content != null) {
	            this.titleBar.setText(StringUtils.emptyIfBlank(this.couponItem.content.title));
	            // An empty URL is passed to the image loader when uuid is blank.
	            ImageLoader.getInstance().displayImage(StringUtils.defaultIfBlank(this.couponItem.content.uuid, ""), couponPic);
		    }
	    
	        if (this.couponItem.coupon != null) {	            
	            /*
	             * couponStatus 的級別說明(Drawable)
	             * 0：未領取
	             * 1：可使用
	             * 2：已使用
	             * 3：數量用罄或過期使用
	             */
	            this.statusButton.getBackground().setLevel(0);
		            
	            // Out-of-stock test. type_id 0 is never out. type_id 1 is out once count_limit <=
	            // usage_limit: 100 and 100 is out, while 100 and 40 can still be taken. Any other
	            // type_id is always out.
	            if (this.couponItem.coupon.type_id != 0
	                  && (this.couponItem.coupon.type_id != 1
	                      || this.couponItem.coupon.count_limit <= this.couponItem.coupon.usage_limit)) {
	                this.statusButton.getBackground().setLevel(3);
	                this.statusButton.setText(R.string.btn_label_out_of_coupon);
	                this.statusButton.setEnabled(false);
	            } else {
	            	this.statusButton.setText(R.string.btn_label_getcoupon);
	                this.statusButton.setOnClickListener(this.takeListener);
	                this.statusButton.setEnabled(true);
	            }
	            this.couponName.setText(StringUtils.emptyIfBlank(this.couponItem.shop.title));
	            
	            // VIP coupons show vipText and hide sharing; locationwizard coupons only hide
	            // sharing.
	            boolean isVip = false;
	            if (this.couponItem.coupon.kind != null && this.couponItem.coupon.kind.equals("vip")) {
	            	isVip = true;
	            }
	            
	            if (isVip == true) {
	                this.vipText.setVisibility(View.VISIBLE);
	                this.shareMenuItem.setVisible(false);
	            } else if (this.couponItem.coupon.kind != null && this.couponItem.coupon.kind.equals("locationwizard")) {
	                this.shareMenuItem.setVisible(false);
	            }
	            
	            // For the 不限量 type the count view is hidden, though its text is still set on the
	            // next line.
	            if (this.couponItem.coupon.type.equals("不限量"))
	            	this.couponCount.setVisibility(View.GONE);
	            this.couponCount.setText(StringUtils.valueIfNonZero(this.couponItem.coupon.count_limit, this.activity.getString(R.string.coupon_total_count, this.couponItem.coupon.count_limit)));
	            this.explainContent.setText(StringUtils.emptyIfBlank(this.couponItem.coupon.description));
	            
	           // A blank start becomes a single space and a blank end an empty string, so the
	           // range always has the form start~end.
	           String start = StringUtils.defaultIfBlank(this.couponItem.coupon.use_start_date, " ");
	           String end = StringUtils.emptyIfBlank(this.couponItem.coupon.use_end_date);
	           this.expireContent.setText(start + "~" + end);
	           
	           this.branchStoreContent.setText(StringUtils.emptyIfBlank(this.couponItem.coupon.store));
	           this.commentContent.setText(StringUtils.emptyIfBlank(this.couponItem.coupon.remark));
	           
	           //可使用狀態設定
	           UiUtils.checkCallerStack("isLogin():" + this.isLoggedIn()
	                                        + ",isTaked():" + this.isCouponTaken()
	                                        + ",isUsed():" + this.isCouponUsed());
	           // Unused locationwizard coupons get a time-based button from updateUseTimeStatus.
	           // Every other coupon is set from its login, taken and used state, checked from the
	           // most advanced state down.
	           if (!this.couponItem.coupon.user_usage_status
	                   && this.couponItem.coupon.kind != null && this.couponItem.coupon.kind.equals("locationwizard")) {               
	              this.updateUseTimeStatus();
	           } else {
	               
               if (this.isLoggedIn() && this.isCouponTaken() && this.isCouponUsed()) {
                // A used coupon still in its exchange keeps the finished label and useListener;
                // otherwise it is shown as used and disabled.
                if (this.exchanging) {
	               this.statusButton.getBackground().setLevel(2);
	               this.statusButton.setText(R.string.btn_label_couponfinish);
	               this.statusButton.setOnClickListener(this.useListener);
                } else {
	               this.statusButton.getBackground().setLevel(3);
	               this.statusButton.setText(R.string.btn_label_usedcoupon);
	               this.statusButton.setEnabled(false);
                }
               } else if (this.isLoggedIn() && this.isCouponTaken()) {
                this.statusButton.getBackground().setLevel(1);
                this.statusButton.setText(R.string.btn_label_usecoupon);
                this.statusButton.setEnabled(true);                
                this.statusButton.setOnClickListener(this.useCouponListener);
               } else if (getArguments().getBoolean("com.torlanix.coupon.shopUsing", false)) { // 在領取前點選使用, 登入後點選使用鈕即可兌換
            	   // With a location, the use request built by UrlRouter carries its latitude and
            	   // longitude; without one, a plain request 1504 sends only the coupon id.
            	   // Location wizard coupons open the wizard in both cases.
            	   if (this.location != null) {
            		   if (hasLocationWizard(this))
            			   this.openUseActivity();
            		   else
            			   this.fireRequest(UrlRouter.buildCouponUseRequest(this.tabIndex, this.location.getLatitude(), this.location.getLongitude()));
            	   } else {
            		   if (hasLocationWizard(this))
            			   this.openUseActivity();
            		   else {
            			   Request request = new Request(1504);
            			   request.put("com.torlanix.data.operation.coupon.use.couponId", String.valueOf(this.tabIndex));
            			   request.setMemoryCacheEnabled(true);
					       this.fireRequest(request);
            		   }
            	   }
               } else if (getArguments().getBoolean("com.torlanix.coupon.shopTaking", false)) { // 在領取前點選領取, 登入後點選領取鈕即可立刻註冊
            	   // Request 1505 is the same take request TakeCouponClickListener sends for a
            	   // logged-in user.
            	   Request request = new Request(1505);
            	   request.put("com.torlanix.data.operation.coupon.take.couponId", String.valueOf(this.tabIndex));
            	   request.setMemoryCacheEnabled(true);
            	   this.fireRequest(request);
               } else {
            	   // Fallback for a coupon that is not taken: the button takes it, and the label
            	   // set earlier stays.
            	   this.statusButton.setOnClickListener(this.takeListener);
            	   this.statusButton.setEnabled(true);
               }
	           }
            }  
        } else {
        	new AnnouncementOperation.ErrorDialogBuilder(getActivity()).setTitleRes(R.string.dialog_error_title)
        	.setMessage(this.activity.getString(R.string.coupon_taked_over))
        	.setPositiveListener(new BackPressDialogListener(this)).show3();
        }
    }
	
	/**
     * 以現在時間計算自動更新領取活動狀態
     */
	private void updateUseTimeStatus() {
        try {
            // Formatting now with yyyy-MM-dd and parsing it back gives today's midnight in the
            // default time zone; use_start_date is parsed with the same pattern, which reads only
            // its date prefix.
            long lCurrent = System.currentTimeMillis();//取得系統時間
            final Date dToday = new Date();
            dToday.setTime(lCurrent);
            
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String sToday = formatter.format(dToday);
            
            long today = formatter.parse(sToday).getTime();
            
            String useStartTime = this.couponItem.coupon.use_start_date;
            long useStart = formatter.parse(useStartTime).getTime();
            
            // Whole days until the start date, truncated toward zero: a start two midnights ahead
            // gives 2, and a start later today gives 0.
            int delta = (int)((useStart - today) / (1000 * 60 * 60 * 24));
            
            ///////////////////////
            // 加上小時分鐘秒上的比對
            ///////////////////////
            lCurrent = System.currentTimeMillis();//取得系統時間
            final Date dNow = new Date();
            dNow.setTime(lCurrent);
            
            // Second pass at second precision: the current time loses its milliseconds, and
            // use_start_date must now include a time part, or parse throws and the catch leaves
            // the button as it was.
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String sNow = formatter.format(dNow);
            
            long now = formatter.parse(sNow).getTime();
            
            useStartTime = this.couponItem.coupon.use_start_date;
            useStart = formatter.parse(useStartTime).getTime();
            
            // Once started, the coupon is usable. Before that, delta 3 shows a three-day remaining
            // label and delta 0 shows the starts-soon label, both disabled.
            if (now >= useStart) {
                this.statusButton.getBackground().setLevel(1);
                this.statusButton.setText(R.string.btn_label_usecoupon);
                this.statusButton.setEnabled(true);
                this.statusButton.setOnClickListener(this.useCouponListener);
            } else if (delta > 0) {                    
                this.statusButton.getBackground().setLevel(3);
                this.statusButton.setText(getString(R.string.location_wizard_coupon_remain_day, delta));
                this.statusButton.setEnabled(false);
            } else if (delta == 0) {                    
                this.statusButton.getBackground().setLevel(3);
                this.statusButton.setText(getString(R.string.location_wizard_coupon_soon_use));
                this.statusButton.setEnabled(false);
            }            
            
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
	}
	
	// 不宣告即拋出受檢例外
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and erased at runtime, so the cast
		// does no check and the original throwable propagates as is; the RuntimeException return
		// type lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
