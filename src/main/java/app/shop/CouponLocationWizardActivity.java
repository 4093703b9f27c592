/*
 * Coupon screen that checks for nearby beacons and then enables an exchange button. onCreate reads
 * the coupon id and title from the intent, then either asks the user to enable Bluetooth or starts
 * a BluetoothConnectTask on a one-second timer. It also configures the application-wide
 * BeaconManager with a parser and a catch-all region, and fires a member info request (type 8000).
 * Ranging is bound in onStart and unbound in onStop. The scan outcome arrives as a sticky
 * LocationWizardConnectEvent, which stops the timer and shows either the check button or the
 * failure views and dialog. exchangeConfirmed and dialog decide whether later onStart and
 * onRestart calls bind and scan again.
 */
package app.shop;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.LocationWizardBeaconInfoRoot;
import com.torlanix.data.model.LocationWizardMemberInfoRoot;
import com.torlanix.data.model.php.PhpCouponStatus;
import com.torlanix.event.LocationWizardConnectEvent;
import com.torlanix.shop.s000813.R;

import java.util.Timer;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;

public class CouponLocationWizardActivity extends RequestActivity implements
		BeaconConsumer {

	private TextView verifyText;
	TextView memberCodeText;
	private TextView cellPhoneText;
	private Button checkButton;
	private RelativeLayout manualVerifyLayout;
	private TextView titleText;
	private ImageView notSupportImage;
	private TextView tellStaffText;
	private GifView gifView;
	private AlertDialog dialog;

	private Bundle extras;

	/**
	 * Created together with scanTimer in every place that creates the timer, so the cancel paths
	 * null-check only the timer before cancelling both.
	 */
	BluetoothConnectTask scanTask;
	/**
	 * Timer for Bluetooth Scan Task
	 */
	Timer scanTimer;
	BeaconManager beaconManager;
	Region region;
	int couponId;
	/**
	 * Reset to 0 in onRestart before a new scan; access$4600 reports true once it reaches 5.
	 */
	int scanCount = 0;
	/**
	 * Set true only when a type 8001 result returns API0001; nothing in this class resets it.
	 */
	boolean beaconInfoValid = false;
	/**
	 * Set on a successful connect event; afterwards onStart no longer binds, onRestart no longer
	 * rescans and back press asks for confirmation.
	 */
	private boolean exchangeConfirmed = false;

	/**
	 * Parsed once per class load and used as the first argument of the rounded background drawable
	 * on the member fields.
	 */
	private final static int WHITE_COLOR = Color.parseColor("#FFFFFF");

	// Stops the scan timer and its task if they are running
	static void access$4100(CouponLocationWizardActivity activity) {
		// Only the timer is checked, because the task is always assigned in the same step as the
		// timer.
		if (activity.scanTimer != null) {
			activity.scanTimer.cancel();
			activity.scanTask.cancel();
		}
	}

	// Asks the user to confirm the coupon exchange
	static void access$4200(CouponLocationWizardActivity activity) {
		String title = activity.getString(R.string.coupon_exchange_confirm_dialog_title);
		String message = activity.getString(R.string.coupon_exchange_confirm_dialog_desc);
		String cancelStr = activity.getString(android.R.string.cancel);
		String okStr = activity.getString(android.R.string.ok);
		// OK runs ExchangeConfirmListener with this activity; Cancel has no listener, so it only
		// closes the dialog.
		ExchangeConfirmListener listener = new ExchangeConfirmListener(activity);
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(cancelStr, null)
				.setPositiveButton(okStr, listener)
				.show();
	}

	// Stops ranging and unbinds from the beacon service
	static void access$4500(CouponLocationWizardActivity activity) {
		// A RemoteException while stopping ranging is only logged, so unbinding still happens.
		try {
			activity.beaconManager.stopRangingBeaconsInRegion(activity.region);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		activity.beaconManager.unbind(activity);
	}

	// True once the scan has run five times or more
	static boolean access$4600(CouponLocationWizardActivity activity) {
		// The count is widened to long before comparing; for example 4 gives false and 5 gives
		// true.
		return Long.valueOf(activity.scanCount) >= 5L;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.coupon_location_wizard);

		verifyText = (TextView) findViewById(R.id.coupon_verify);
		memberCodeText = (TextView) findViewById(R.id.coupon_memberCode);
		cellPhoneText = (TextView) findViewById(R.id.coupon_memberCellPhone);
		checkButton = (Button) findViewById(R.id.coupon_check);
		manualVerifyLayout = (RelativeLayout) findViewById(R.id.coupon_manually_vertify);
		titleText = (TextView) findViewById(R.id.coupon_title);
		notSupportImage = (ImageView) findViewById(R.id.location_wizard_not_support);
		tellStaffText = (TextView) findViewById(R.id.tell_staff);
		gifView = (GifView) findViewById(R.id.location_wizard_gif_view);
		// One drawable instance is shared as the background of both text views.
		RoundRectBorderDrawable drawable = new RoundRectBorderDrawable(WHITE_COLOR,
				15f, 15f, 8f);
		// View.setBackground exists only from API 16, so the other branch uses the older
		// setBackgroundDrawable.
		if (UiUtils.hasJellyBean()) {
			memberCodeText.setBackground(drawable);
			cellPhoneText.setBackground(drawable);
		} else {
			memberCodeText.setBackgroundDrawable(drawable);
			cellPhoneText.setBackgroundDrawable(drawable);
		}

		// The launching intent must carry extras; if the coupon id key is absent, getInt yields 0.
		extras = getIntent().getExtras();
		couponId = extras.getInt("com.torlanix.coupon.id");
		String couponTitle = extras.getString("com.torlanix.coupon.title");
		titleText.setText(couponTitle);

		// Any RuntimeException from getting the manager or checking availability is treated as
		// unsupported Bluetooth: failure views plus a dialog that outside taps cannot dismiss.
		try {
			BeaconManager BM = BeaconManager.getInstanceForApplication(this);
			// When Bluetooth is off, the user is asked to enable it, and scanning starts later in
			// onActivityResult instead of here.
			if (!BM.checkAvailability()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 0);
			} else {
				scanTimer = new Timer();
				scanTask = new BluetoothConnectTask(this);
				// Zero delay with a 1000 ms period: the task runs at once and then every second
				// until cancelled.
				scanTimer.schedule(scanTask, 0, 1000);
			}

		} catch (RuntimeException e) {
			updateStatus("fail");
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(
					getString(R.string.location_wizard_not_support_bluetooth_title))
			.setMessage(
					getString(R.string.location_wizard_not_support_bluetooth_message))
			.setPositiveButton(getString(android.R.string.ok), null);
			AlertDialog alert = builder.show();
			alert.setCanceledOnTouchOutside(false); 
		}

		TorlaNixApp app = (TorlaNixApp) getApplication();

		// Stores the manager on the application object and keeps the same reference here; this
		// still runs after the failure branch above.
		app.beaconManager = BeaconManager.getInstanceForApplication(app);
		beaconManager = app.beaconManager;
		beaconManager.getBeaconParsers().add(
				new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));

		// In background mode the manager waits 5000 ms between scan periods.
		beaconManager.setBackgroundBetweenScanPeriod(5000L);

		// All identifiers are null, so the region matches any beacon the registered parser
		// recognises.
		region = new Region("myRangingUniqueId", null, null, null);

		UrlRouter.setActionBarTitle(this, R.string.coupon_detail_title);
		
		// member info request
		Request request = new Request(8000);
		request.setMemoryCacheEnabled(true);
		fireRequest(request);

		// A long press on the manual verification area is handled by ActionLongClickListener.
		manualVerifyLayout.setOnLongClickListener(new ActionLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the scan timer if one was ever created.
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTask.cancel();
		}
	}

	@Override
	public void onStart() {		
		super.onStart();
		UrlRouter.sendScreenViewWithCustomData("門市小幫手優惠券核銷");
		// Binding leads to onBeaconServiceConnect, which starts ranging; it is skipped after
		// confirmation so ranging does not restart.
		if (!exchangeConfirmed) {
			beaconManager.bind(this);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Results for requests this activity did not record are ignored.
		if (!mRequestList.contains(request)) {
			return;
		}

		mRequestList.remove(request);
		// Hides the indeterminate progress indicator once a tracked request completes.
		setSupportProgressBarIndeterminateVisibility(false);

		int requestType = request.getRequestType();

		switch (requestType) {
		case 8000: // member info
			LocationWizardMemberInfoRoot memberInfo = resultData.getParcelable(
					"com.torlanix.extra.crmCoupon.memberInfo");
			// Only the API0001 return code counts as success; any other code changes nothing on
			// screen.
			if (memberInfo.getReturnCode().equals(
					ReturnCodeEnum.API0001.toString())) {
				String memberCode = memberInfo.getCrmMemberInfo()
						.getMemberCode();
				String memberCellPhone = memberInfo.getCrmMemberInfo()
						.getMemberCellPhone();

				manualVerifyLayout.setVisibility(View.VISIBLE);

				memberCodeText.setText(memberCode);
				
				// A null phone number shows the placeholder string instead.
				if (memberCellPhone != null) {
					cellPhoneText.setText(memberCellPhone);
				} else {
					cellPhoneText.setText(getString(R.string.no_member_cellphone));
				}
			}
			break;

		case 8001: // beacon info
			LocationWizardBeaconInfoRoot beaconInfo = resultData.getParcelable(
					"com.torlanix.extra.locationwizard_beaconInfo");
			if (beaconInfo.getReturnCode().equals(
					ReturnCodeEnum.API0001.toString())) {
				beaconInfoValid = true;
			}
			break;

		case 1504: // initiative exchange coupon code
			PhpCouponStatus initiativeExchangeStatus = resultData
					.getParcelable("com.torlanix.extra.php.coupon.use");
			// Success needs a non-null status whose text equals "success"; anything else,
			// including a null result, takes the error dialog path.
			if (initiativeExchangeStatus != null && StringUtils.isEqual(initiativeExchangeStatus.status, "success")) {
				// An empty code shows no dialog at all.
				if (!initiativeExchangeStatus.code.isEmpty()) {
					String title = getString(R.string.coupon_initiative_exchange_title);
					String message = getString(R.string.coupon_initiative_exchange_coupon_code, initiativeExchangeStatus.code);
					String btnText = getString(android.R.string.ok);
					// The OK button is wired to FinishOnClickListener with this activity.
					new AlertDialog.Builder(this)
							.setTitle(title)
							.setMessage(message)
							.setPositiveButton(btnText, new FinishOnClickListener(this))
							.show();
				}
			} else {
				// With a null result there is no server message, so the error dialog gets a null
				// message.
				String errorMsg = initiativeExchangeStatus != null ? initiativeExchangeStatus.msg : null;
				new AnnouncementOperation.ErrorDialogBuilder(this)
						.setTitleRes(R.string.dialog_error_title)
						.setMessage(errorMsg)
						.setPositiveListener(new FinishOnClickListener2(this))
						.show3();
			}
			break;
		}
	}

	private void startBeaconScan() {
		// A new Timer and task are needed each time because a cancelled Timer or TimerTask cannot
		// be scheduled again.
		scanTimer = new Timer();
		scanTask = new BluetoothConnectTask(this);
		scanTimer.schedule(scanTask, 0, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request code and result code, so member info is re-requested and scanning
		// starts even if the user declined to enable Bluetooth.
		Request request = new Request(8000);
		request.setMemoryCacheEnabled(true);
		fireRequest(request);
		startBeaconScan();
	}

	/**
	 * 0:unknown 1:immediate 2:near 3:far
	 */
	enum Proximity {
		/**
		 * Declaration order gives the ordinals 0 to 3 listed above.
		 */
		Unknown, Immediate, Near, Far;
	}

	/**
	 * The EventBus method name makes delivery happen on the main thread; because registration is
	 * sticky, an event posted while paused arrives on the next resume.
	 */
	public void onEventMainThread(LocationWizardConnectEvent e) {
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTask.cancel();
		}

		// Removing the sticky event stops it from being redelivered on a later resume.
		EventBus.getDefault().removeStickyEvent(e);

		// Status strings other than the two handled here only stop the timer.
		if (e.getCurrentStatus().equals("bluetoothIsConnect")) {
			updateStatus("success");
			exchangeConfirmed = true;
			// The check button gets its click handler only after a successful connection.
			checkButton.setOnClickListener(new ExchangeClickListener(this));
		} else if (e.getCurrentStatus().equals("bluetoothIsDisconnect")) {
			try {
				beaconManager.stopRangingBeaconsInRegion(region);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}

			beaconManager.unbind(this);
			updateStatus("fail");
			//Show error message
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.location_wizard_delay_time_title))
			.setMessage(getString(R.string.location_wizard_delay_time_message))
			.setPositiveButton(getString(android.R.string.ok), null);
			// Keeping the dialog makes it non-null, which prevents onRestart from starting another
			// scan.
			dialog = builder.show();
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Every status hides the verify text; "success" reveals the check button, and "fail" swaps the
	 * animation for the not-supported image and the staff hint.
	 */
	private void updateStatus(String status) {
		verifyText.setVisibility(View.INVISIBLE);
		if (status.equals("success")) {
			checkButton.setVisibility(View.VISIBLE);
		} else if (status.equals("fail")) {
			gifView.setVisibility(View.INVISIBLE);
			notSupportImage.setVisibility(View.VISIBLE);
			tellStaffText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// sticky registration with the default handler method name
		EventBus eventBus = EventBus.getDefault();
		// Sticky flag true and priority 0; paired with unregister in onPause, so events arrive
		// only while the activity is resumed.
		eventBus.register(this, eventBus.defaultMethodName, true, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Leaving the foreground stops the scan timer; onRestart decides whether to start a new
		// one.
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTask.cancel();
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBeaconServiceConnect() {
		// The notifier is installed before ranging starts so that the first range results reach
		// BeaconRangeNotifier.
		beaconManager.setRangeNotifier(new BeaconRangeNotifier(this));
		try {
			beaconManager.startRangingBeaconsInRegion(region);
		} catch (RemoteException e1) {
		}
	}

	@Override
	public void onBackPressed() {
		// After confirmation, back press asks first and leaves the exit to ExitDialogListener2;
		// before it, back press finishes at once.
		if (exchangeConfirmed) {
			String message = getString(R.string.location_wizard_exit_exchange);
			String cancelStr = getString(android.R.string.cancel);
			String okStr = getString(android.R.string.ok);
			new AlertDialog.Builder(this)
			.setMessage(message)
			.setNegativeButton(cancelStr, null)
			.setPositiveButton(okStr,
							new ExitDialogListener2(this))
							.show();
		} else {
			finish();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stops ranging and unbinds on every stop, matching the bind in onStart.
		try {
			beaconManager.stopRangingBeaconsInRegion(region);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		beaconManager.unbind(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Restart the scan unless already confirmed or a failure dialog was shown
		if (!exchangeConfirmed && dialog == null) {
			// Restarts the count so the five-scan threshold in access$4600 applies to the new
			// scan.
			scanCount = 0;
			startBeaconScan();
		}
	}

}
