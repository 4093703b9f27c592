/*
 * AltBeacon range callback that passes each batch of ranged beacons, together with itself, to a
 * BeaconRedeemRunnable run on the CouponLocationWizardActivity's UI thread.
 */
package app.shop;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

final class BeaconRangeNotifier implements RangeNotifier
{
    final CouponLocationWizardActivity activity;

    BeaconRangeNotifier(CouponLocationWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        activity.runOnUiThread(new BeaconRedeemRunnable(this,beacons));
    }
}
