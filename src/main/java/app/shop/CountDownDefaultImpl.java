/*
 * Provides a do-nothing countdown task: it keeps the controller and the context passed in, and its
 * execute method performs no work.
 */
package app.shop;

import android.content.Context;

/**
 * 倒计时的默认空实现
 */
final class CountDownDefaultImpl extends ContextTask {

    CountDownDefaultImpl(CountDownController countDown, Context context) {

        super(context);
        this.countDown = countDown;
    }

    @Override
    public void execute() {

    }

    private CountDownController countDown;
}
