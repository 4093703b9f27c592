/*
 * Task that, when run, executes the CountDownController's first request, using the controller
 * passed at construction.
 */
package app.shop;

import android.content.Context;

final class ChildTaskA extends ContextTask {
    ChildTaskA(CountDownController cdv, Context context) {
        super(context);
        _cdv = cdv;
    }

    @Override
    public final void run() {
        _cdv.firstRequest.execute();
    }

    private CountDownController _cdv;
}
