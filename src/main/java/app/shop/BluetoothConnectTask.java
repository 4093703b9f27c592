/*
 * Timer task that, each time it runs, bumps the owning wizard activity's scanCount and, when
 * CouponLocationWizardActivity.access$4600 returns true, posts a LocationWizardConnectEvent on the
 * default EventBus.
 */
package app.shop;

import com.torlanix.event.LocationWizardConnectEvent;

import java.util.TimerTask;

final class BluetoothConnectTask extends TimerTask {

    private CouponLocationWizardActivity owner;

    BluetoothConnectTask(CouponLocationWizardActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public final void run() {
        this.owner.scanCount = this.owner.scanCount + 1;
        if (CouponLocationWizardActivity.access$4600(this.owner)) {
            // beaconInfoValid picks the event text: valid posts the connect event, otherwise the
            // disconnect event.
            if (this.owner.beaconInfoValid) {
                EventBus.getDefault().post(new LocationWizardConnectEvent("bluetoothIsConnect"));
            } else {
                EventBus.getDefault().post(new LocationWizardConnectEvent("bluetoothIsDisconnect"));
            }
        }
        int scanCount = this.owner.scanCount;
    }
}
