/*
 * TimerTask run each second on the scan timer's thread; it reads and updates the fragment's
 * package-private scan fields and posts connect events through EventBus.
 */
package app.shop;

import com.torlanix.event.LocationWizardConnectEvent;

import java.util.TimerTask;

final class ScanTimerTask extends TimerTask {

    ScanTimerTask(LocationWizardPairFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    // After five ticks, reports whether the beacon was recognised
    @Override
    public final void run()
    {
        if (fragment.scanEnabled)
        {
            fragment.connectCheckCount = 1 + fragment.connectCheckCount;
            // The test is at least five, so ticks one to four post nothing and every enabled tick
            // from the fifth on posts again until scanEnabled is cleared.
            if (Long.valueOf(fragment.connectCheckCount).longValue() >= 5L)
            {
                if (fragment.beaconInfoValid)
                    EventBus.getInstance().post(new LocationWizardConnectEvent("bluetoothIsConnect"));
                else
                    EventBus.getInstance().post(new LocationWizardConnectEvent("bluetoothIsDisconnect"));
            }
        }
    }
    
    private LocationWizardPairFragment fragment;
}
