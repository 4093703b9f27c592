/*
 * Each timer run posts handler message 0 while remainingTicks is positive, else message 1; it
 * never changes the count itself.
 */
package app.shop;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    CountdownTimerTask(CountDownController cdv) {
        _cdv = cdv;
    }

    @Override
    public final void run() {
        if (_cdv.remainingTicks > 0) {
            _cdv.handler.sendEmptyMessage(0);
        } else {
            _cdv.handler.sendEmptyMessage(1);
        }
    }

    private CountDownController _cdv;
}
