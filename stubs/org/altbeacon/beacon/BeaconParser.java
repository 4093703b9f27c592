// Stand-in for AltBeacon's BeaconParser: keeps the layout it is given (nothing is scanned, so nothing is parsed).
package org.altbeacon.beacon;

public class BeaconParser {

    private String layout;

    public BeaconParser setBeaconLayout(String layout) {
        this.layout = layout;
        return this;
    }

    public String getLayout() {
        return layout;
    }
}
