/*
 * Forwards AltBeacon ranging results to a BeaconRangeTask run on the owning fragment's UI thread.
 */
package app.shop;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

final class BeaconRangeNotifier2
    implements RangeNotifier
{

    final LocationWizardPairFragment owner;

    BeaconRangeNotifier2(LocationWizardPairFragment fragment)
    {
        owner = fragment;
    }

    public final void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region)
    {
        // With no attached activity there is no UI thread to post to, so this batch is dropped.
        if(owner.getActivity() != null)
        {
            owner.getActivity().runOnUiThread(new BeaconRangeTask(this, collection));
        }
    }
}
