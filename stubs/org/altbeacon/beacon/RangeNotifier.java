// Stand-in for AltBeacon's RangeNotifier: told which beacons were seen in a ranged region.
package org.altbeacon.beacon;

import java.util.Collection;

public interface RangeNotifier {

    void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
