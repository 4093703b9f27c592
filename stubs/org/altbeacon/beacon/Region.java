// Stand-in for AltBeacon's Region: a named filter on up to three identifiers (null matches any value).
package org.altbeacon.beacon;

public class Region {

    private final String uniqueId;
    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        this.uniqueId = uniqueId;
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean matchesBeacon(Beacon beacon) {
        return matches(id1, beacon.getId1()) && matches(id2, beacon.getId2()) && matches(id3, beacon.getId3());
    }

    private static boolean matches(Identifier wanted, Identifier actual) {
        return wanted == null || wanted.equals(actual);
    }

    /** Regions are told apart by their unique id, as stopRangingBeaconsInRegion needs. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Region && ((Region) other).uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }
}
