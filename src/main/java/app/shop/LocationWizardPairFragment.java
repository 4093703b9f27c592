/*
 * Screen that pairs a signed-in member with a store beacon. It loads member details with a
 * type-8000 request, ranges nearby beacons through the application's AltBeacon BeaconManager, and
 * runs a one-second ScanTimerTask that shares scanEnabled, connectCheckCount and beaconInfoValid
 * with this fragment. After five enabled ticks the task posts a LocationWizardConnectEvent whose
 * status depends on whether a type-8001 request returned API0001, and the handler shows the
 * success or failure view. The beacon service is bound in onStart and released in onStop.
 */
package app.shop;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.LocationWizardBeaconInfoRoot;
import com.torlanix.data.model.LocationWizardMemberInfoRoot;
import com.torlanix.event.LocationWizardConnectEvent;
import com.torlanix.event.SlidingMenuCloseEvent;
import com.torlanix.shop.s000813.R;

import java.util.Timer;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;

public class LocationWizardPairFragment extends BaseFragment implements
        BeaconConsumer {

    private static final long SCAN_PERIOD = 5000;

    TextView memberCodeView;
    private AlertDialog alertDialog;
    TextView pairTextView;
    TextView tellStaffTextView;
    private boolean slidingMenuOpened;
    private TextView memberCellPhoneView;
    private Timer timer;
    private ScanTimerTask scanTimerTask;
    /**
     * Set once pairing succeeds; after that, onStart and the menu-close handler no longer
     * re-enable scanning.
     */
    private boolean connected = false;
    private ImageView shopMatchImage;
    private ImageView notSupportImage;
    private Button navigateHomeButton;

    private static final int TEXT_COLOR = Color.parseColor("#FFFFFF");
    private RelativeLayout memberLayout;

    private GifView gifView;

    BeaconManager beaconManager;
    Region region;
    /**
     * ScanTimerTask counts a tick only while this is true; it is cleared on pause, when the side
     * menu opens and once a connect event arrives.
     */
    boolean scanEnabled = false;
    /**
     * Ticks counted so far; reset to zero whenever onStart or the menu-close handler re-enables
     * scanning, so five fresh ticks are needed before an event.
     */
    int connectCheckCount = 0;
    /**
     * Becomes true only when a type-8001 result returns API0001 and is never reset, so it decides
     * which status the fifth tick reports.
     */
    boolean beaconInfoValid = false;

    private BackToMainClickListener navigateHomeListener = new BackToMainClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorlaNixApp app = (TorlaNixApp) getActivity().getApplication();
        app.beaconManager = BeaconManager.getInstanceForApplication(app);
        beaconManager = app.beaconManager;
        // Adds a parser for this beacon layout to the shared manager so ranging can recognise such
        // beacons; each creation of the fragment adds one more parser.
        beaconManager.getBeaconParsers().add(
                new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        beaconManager.setBackgroundBetweenScanPeriod(SCAN_PERIOD);
        // Null identifiers make the region match every beacon the parsers recognise; the id string
        // only names the region.
        region = new Region("myRangingUniqueId", null, null, null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_wizard_coupon_pair, container, false);
        memberCodeView = (TextView) view.findViewById(R.id.memberCode);
        memberCellPhoneView = (TextView) view.findViewById(R.id.memberCellPhone);
        pairTextView = (TextView) view.findViewById(R.id.location_wizard_pair);
        tellStaffTextView = (TextView) view.findViewById(R.id.tell_staff);
        navigateHomeButton = (Button) view.findViewById(R.id.navigateToHome);
        shopMatchImage = (ImageView) view.findViewById(R.id.location_wizard_shop_match);
        notSupportImage = (ImageView) view.findViewById(R.id.location_wizard_not_support);
        gifView = (GifView) view.findViewById(R.id.location_wizard_gif_view);

        memberLayout = (RelativeLayout) view.findViewById(R.id.member_layout);

        // One drawable instance serves as the background of both member views.
        Drawable bkDrawable = new RoundRectBorderDrawable(TEXT_COLOR, 15.0F, 15.0F, 8.0F);
        if (UiUtils.hasJellyBean()) {
            memberCodeView.setBackground(bkDrawable);
            memberCellPhoneView.setBackground(bkDrawable);
        } else {
            memberCodeView.setBackgroundDrawable(bkDrawable);
            memberCellPhoneView.setBackgroundDrawable(bkDrawable);
        }

        // Type 8000 fetches member info, which fills the member views in onRequestFinished; memory
        // caching lets the request manager keep that result in memory.
        Request request = new Request(8000);
        request.setMemoryCacheEnabled(true);
        fireRequest(request);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        UiUtils.setActionBarTitleRes(actionBar, getSherlockActivity(), true, R.string.actionbar_title_location_wizard_pair);

        try {
            // checkAvailability tells whether Bluetooth is enabled; on devices without Bluetooth
            // LE it throws, and the catch below shows the failure view with a dialog that touches
            // outside cannot close.
            BeaconManager bluetoothChecker = BeaconManager.getInstanceForApplication(getActivity());
            if (bluetoothChecker.checkAvailability()) {
                startScanTimer();
            } else {
                // Bluetooth is off, so the system asks the user to enable it and scanning starts
                // from onActivityResult.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 0);
            }
        }
        catch (RuntimeException exception)
        {
            updateViewState("fail");
            AlertDialog.Builder builder = new AlertDialog.Builder
                (getActivity())
                    .setTitle(R.string.location_wizard_not_support_bluetooth_title)
                    .setMessage(R.string.location_wizard_not_support_bluetooth_message)
                    .setPositiveButton(android.R.string.ok, null);
            AlertDialog ad = builder.show();
            ad.setCanceledOnTouchOutside(false);
        }


    }

    /**
     * Each call makes a new Timer whose task runs at once and then every 1000 ms on that Timer's
     * own thread, replacing any earlier timer reference.
     */
    private void startScanTimer() {
        timer = new Timer();
        scanTimerTask = new ScanTimerTask(this);
        timer.schedule(scanTimerTask, 0, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request and result code: member info is requested again and scanning starts
        // with scanEnabled already true.
        super.onActivityResult(requestCode, resultCode, data);


        Request request = new Request(8000);
        request.setMemoryCacheEnabled(true);
        fireRequest(request);

        scanEnabled = true;
        startScanTimer();

    }

    public void onEventMainThread(LocationWizardConnectEvent event) {
        // Clearing scanEnabled first keeps ScanTimerTask, whose count is now at least five, from
        // posting another event each second; the sticky event is removed so the next registration
        // does not receive it again.
        scanEnabled = false;
        EventBus.getInstance().removeStickyEvent(event);

        if (event.getCurrentStatus().equals("bluetoothIsConnect")) {
            connected = true;
            updateViewState("success");
            navigateHomeButton.setOnClickListener(navigateHomeListener);
        } else if (event.getCurrentStatus().equals("bluetoothIsDisconnect")) {
            try {
                beaconManager.stopRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            beaconManager.unbind(this);
            updateViewState("fail");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.location_wizard_delay_time_title)
                    .setMessage(R.string.location_wizard_delay_time_message)
                    .setPositiveButton(android.R.string.ok, null);
            alertDialog = builder.show();
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Every string event marks the side menu as open, but scanning is paused only for
     * onSlidingMenuOpened and only once the scan timer exists.
     */
    public void onEventMainThread(String message) {
        slidingMenuOpened = true;
        if (message.equals("onSlidingMenuOpened") && timer != null) {
            scanEnabled = false;
        }
    }

    /**
     * Scanning resumes from a zero count after the menu closes, unless pairing has succeeded or a
     * failure dialog has been shown.
     */
    public void onEventMainThread(SlidingMenuCloseEvent event) {
        slidingMenuOpened = false;
        if (!connected && alertDialog == null) {
            connectCheckCount = 0;
            scanEnabled = true;
        }
    }

    private void updateViewState(String type) {
        // Both outcomes hide the pairing text and animation; any other type leaves only that
        // change.
        pairTextView.setVisibility(View.INVISIBLE);
        gifView.setVisibility(View.INVISIBLE);


        if (type.equals("success")) {
            shopMatchImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) memberLayout
                    .getLayoutParams();
            rl.addRule(RelativeLayout.BELOW, navigateHomeButton.getId());
            memberLayout.setLayoutParams(rl);

            navigateHomeButton.setVisibility(View.VISIBLE);
        } else if (type.equals("fail")) {
            notSupportImage.setVisibility(View.VISIBLE);
            tellStaffTextView.setVisibility(View.VISIBLE);
        }
    }

    // Stops ranging and releases the beacon service
    void stopRanging() {
        try {
            beaconManager.stopRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        beaconManager.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A timer exists only after startScanTimer has run; both the timer and its task are
        // cancelled.
        if (timer != null) {
            timer.cancel();
            scanTimerTask.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        UrlRouter.sendScreenViewWithCustomData("門市小幫手配對");
        new StringBuilder(":::").append(timer);
        // Scanning restarts only when the timer exists, the side menu is closed, no failure dialog
        // was shown and pairing has not succeeded.
        if (timer != null && !slidingMenuOpened && alertDialog == null && !connected) {
            new StringBuilder(":::").append(timer);
            connectCheckCount = 0;
            scanEnabled = true;
        }
        // Binding leads to onBeaconServiceConnect, which starts ranging; onStop stops ranging and
        // unbinds.
        beaconManager.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus eventBus = EventBus.getInstance();
        // Registered here and unregistered in onPause, so the onEventMainThread handlers are tied
        // to the resumed state.
        eventBus.register(this, eventBus.defaultMethodName, true, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // A RemoteException is only printed; the service is unbound either way.
            beaconManager.stopRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        beaconManager.unbind(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer keeps running while paused but adds no ticks; the count is kept until onStart
        // resets it.
        scanEnabled = false;
        EventBus.getInstance().unregister(this);

    }

    enum BeaconProximity {
        Unknown,
        Immediate,
        Near,
        Far,
    }
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // If the request was not sent from this fragment: we're leaving
        if (!requestList.contains(request)) {
            return;
        }
        requestList.remove(request);

        // We ensure our activity still exists, else we leave
        if (getSherlockActivity() == null) {
            return;
        }

        // We hide the loading view
        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
        switch (request.getRequestType()) {
            case 8000:
                LocationWizardMemberInfoRoot memberInfoRoot = resultData
                        .getParcelable("com.torlanix.extra.crmCoupon.memberInfo");
                // Views are filled only for return code API0001; a missing phone number shows a
                // placeholder string instead.
                if (memberInfoRoot.getReturnCode().equals(ReturnCodeEnum.API0001.toString())) {
                    String memberCode = memberInfoRoot.getCrmMemberInfo().getMemberCode();
                    String memberCellPhone = memberInfoRoot.getCrmMemberInfo().getMemberCellPhone();
                    memberCodeView.setVisibility(View.VISIBLE);
                    memberCellPhoneView.setVisibility(View.VISIBLE);
                    memberCodeView.setText(memberCode);
                    if (memberCellPhone != null) {
                        memberCellPhoneView.setText(memberCellPhone);
                    } else {
                        memberCellPhoneView.setText(getString(R.string.no_member_cellphone));
                    }
                }
                break;
            case 8001:
                LocationWizardBeaconInfoRoot beaconInfo = resultData
                        .getParcelable("com.torlanix.extra.locationwizard_beaconInfo");
                // Only this result can make the connect check report success.
                if (beaconInfo.getReturnCode().equals(ReturnCodeEnum.API0001.toString())) {
                    beaconInfoValid = true;
                }
                break;
        }

    }

    @Override
    public void onBeaconServiceConnect() {
        // Ranging can start only after the service connects; a RemoteException leaves ranging off
        // without any message.
        beaconManager.setRangeNotifier(new BeaconRangeNotifier2(this));

        try {
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
        }
    }

    @Override
    public Context getApplicationContext() {
        return this.getActivity().getApplicationContext();
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        getActivity().unbindService(connection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int mode) {
        return getActivity().bindService(intent, connection, mode);
    }

}
