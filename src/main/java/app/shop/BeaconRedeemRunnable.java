/*
 * For each beacon in a ranging result, reads its three ids and asks ProximityUtils to classify its
 * distance. When the first id equals one fixed value and the class is Immediate or Near, sends a
 * CouponRedeem request through the owning activity, with the member code and coupon id, and then
 * calls access$4500 on that activity.
 */
package app.shop;

import java.util.Collection;
import java.util.Iterator;

import org.altbeacon.beacon.Beacon;

final class BeaconRedeemRunnable
    implements Runnable
{
    private Collection beacons;
    private BeaconRangeNotifier owner;

    BeaconRedeemRunnable(BeaconRangeNotifier rangeNotifier, Collection beacons)
    {
        this.owner = rangeNotifier;
        this.beacons = beacons;
    }

    public final void run()
    {
        if (this.beacons.size() > 0)
        {
            Iterator beaconIterator = this.beacons.iterator();
            while (beaconIterator.hasNext())
            {
                Beacon beacon = (Beacon)beaconIterator.next();
                // The first id is upper-cased before the compare, so the match against the
                // upper-case constant holds whatever case the beacon reports.
                String uuid = String.valueOf(beacon.getId1()).toUpperCase();
                String major = String.valueOf(beacon.getId2());
                String minor = String.valueOf(beacon.getId3());
                String minorCopy = String.valueOf(beacon.getId3());
                // The member code and coupon id are read from the activity on every pass, so they
                // reflect the screen as it is when run executes.
                String memberCode = this.owner.activity.memberCodeText.getText().toString();
                int currentCouponId = this.owner.activity.couponId;
                // Redeem only when the store beacon is immediate or near
                if (uuid.equals("0B50238D-D3EF-4586-B3A0-12B31B3B3077")
                        && ((ProximityUtils.getProximity(beacon.getDistance()).equals(CouponLocationWizardActivity.Proximity.Immediate.name()))
                        || (ProximityUtils.getProximity(beacon.getDistance()).equals(CouponLocationWizardActivity.Proximity.Near.name()))))
                {
                    // Each matching beacon in the collection triggers its own request, so two
                    // qualifying beacons send two requests.
                    this.owner.activity.fireRequest(UrlRouter.buildLocationWizardRequest(uuid, major, minor, minorCopy, memberCode, "CouponRedeem", this.owner.activity.couponId));
                    CouponLocationWizardActivity.access$4500(this.owner.activity);
                }
            }
        }
    }
}
