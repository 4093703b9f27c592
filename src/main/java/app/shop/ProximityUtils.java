package app.shop;

/**
 * Names a beacon's distance (metres) as the proximity zones of BeaconProximity / Proximity.
 */
final class ProximityUtils {

    private ProximityUtils() {
    }

    static String getProximity(double distance) {
        if (distance < 0.0D) {
            return "Unknown";
        }
        if (distance < 0.5D) {
            return "Immediate";
        }
        if (distance < 3.0D) {
            return "Near";
        }
        return "Far";
    }
}
