/*
 * Runs on the UI thread over one ranging batch; for each beacon whose upper-cased UUID matches the
 * literal and whose distance maps to Immediate or Near, it sends a BindMember request built from
 * the beacon ids and the member code typed in the fragment, then stops ranging.
 */
package app.shop;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;

final class BeaconRangeTask
    implements Runnable
{
    private BeaconRangeNotifier2 notifier;
    private Collection beacons;

    BeaconRangeTask(BeaconRangeNotifier2 rangeNotifier, Collection collection)
    {
        notifier = rangeNotifier;
        beacons = collection;
    }

    public final void run()
    {
        if(beacons.size() > 0)
        {
            for(Beacon beacon : (Collection<Beacon>) beacons)
            {
                // Upper-casing makes the literal UUID comparison below independent of how the
                // library cases the id.
                String uuid = String.valueOf(beacon.getId1()).toUpperCase();
                String major = String.valueOf(beacon.getId2());
                String minor = String.valueOf(beacon.getId3());
                // The minor id is read twice and passed as two separate arguments to the request
                // builder.
                String minorCopy = String.valueOf(beacon.getId3());
                String memberCode = notifier.owner.memberCodeView.getText().toString();
                if(uuid.equals("0B50238D-D3EF-4586-B3A0-12B31B3B3077")
                        && (ProximityUtils.getProximity(beacon.getDistance()).equals(LocationWizardPairFragment.BeaconProximity.Immediate.name())
                        || ProximityUtils.getProximity(beacon.getDistance()).equals(LocationWizardPairFragment.BeaconProximity.Near.name())))
                {
                    notifier.owner.fireRequest(UrlRouter.buildLocationWizardRequest(uuid, major, minor, minorCopy, memberCode, "BindMember", 0));
                    // Stopping ranging does not end this loop, so later beacons in the same batch
                    // are still checked.
                    notifier.owner.stopRanging();
                }
            }
        }
    }
}
