/*
 * Drives a countdown controller from messages: what 0 counts one tick down and refreshes the
 * default receiver, while what 1 stops the timer, clears the countdown flag and reports
 * completion.
 */
package app.shop;

import android.os.Handler;
import android.os.Message;

/**
 * 定时器的Handler类
 */
final class CountDownHandler extends Handler {

    CountDownHandler(CountDownController countDown) {

        super();
        this.countDown = countDown;
    }

    @Override
    public void handleMessage(Message msg) {

        // Any other message code is ignored; the no-argument Handler constructor binds to the
        // creating thread's Looper, so messages are handled on that thread.
        switch (msg.what) {
            case 0:
                countDown.remainingTicks--;
                countDown.getDefaultCountDownReceiver().refresh();
                break;

            case 1:
                // Cancelling and clearing the timer first stops further ticks before the finish
                // listener is told.
                if (countDown.timer != null) {
                    countDown.timer.cancel();
                    countDown.timer = null;
                }
                countDown.setCountDown(false);
                countDown.setCountDown(false);
                if (countDown.finishListener != null) {
                    countDown.finishListener.onFinish();
                }

                break;

            default:
                break;
        }
    }

    private CountDownController countDown;
}
