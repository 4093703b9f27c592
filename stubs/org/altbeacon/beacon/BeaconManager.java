// Stand-in for AltBeacon's BeaconManager: binding connects at once and ranging keeps its regions, but nothing scans:
// beacons are seen only when reportRangedBeacons() (a test's call) hands them in.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BeaconManager {

    private static BeaconManager instance;

    private final List<BeaconParser> beaconParsers = new ArrayList<BeaconParser>();
    private final List<BeaconConsumer> consumers = new ArrayList<BeaconConsumer>();
    private final List<Region> rangedRegions = new ArrayList<Region>();
    private RangeNotifier rangeNotifier;
    private long backgroundBetweenScanPeriod;

    private BeaconManager() {
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    /** The stand-in acts as a device with Bluetooth LE switched on. */
    public boolean checkAvailability() throws BleNotAvailableException {
        return true;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    public void setBackgroundBetweenScanPeriod(long millis) {
        backgroundBetweenScanPeriod = millis;
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    /** Connects at once; a consumer that is already bound is not told again. */
    public void bind(BeaconConsumer consumer) {
        synchronized (consumers) {
            if (consumers.contains(consumer)) {
                return;
            }
            consumers.add(consumer);
        }
        consumer.onBeaconServiceConnect();
    }

    public void unbind(BeaconConsumer consumer) {
        synchronized (consumers) {
            consumers.remove(consumer);
        }
    }

    public boolean isBound(BeaconConsumer consumer) {
        synchronized (consumers) {
            return consumers.contains(consumer);
        }
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        checkBound();
        synchronized (rangedRegions) {
            if (!rangedRegions.contains(region)) {
                rangedRegions.add(region);
            }
        }
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        checkBound();
        synchronized (rangedRegions) {
            rangedRegions.remove(region);
        }
    }

    private void checkBound() throws RemoteException {
        synchronized (consumers) {
            if (consumers.isEmpty()) {
                throw new RemoteException("BeaconManager is not bound: call bind() first");
            }
        }
    }

    /** Test hook standing in for a scan: hands each ranged region the given beacons that match it. */
    public void reportRangedBeacons(Collection<Beacon> beacons) {
        List<Region> regions;
        synchronized (rangedRegions) {
            regions = new ArrayList<Region>(rangedRegions);
        }
        RangeNotifier notifier = rangeNotifier;
        if (notifier == null) {
            return;
        }
        for (Region region : regions) {
            List<Beacon> seen = new ArrayList<Beacon>();
            for (Beacon beacon : beacons) {
                if (region.matchesBeacon(beacon)) {
                    seen.add(beacon);
                }
            }
            notifier.didRangeBeaconsInRegion(seen, region);
        }
    }
}
