/*
 * Task that, when run, executes the CountDownController's second request, using the controller
 * passed at construction.
 */
package app.shop;

import android.content.Context;

final class ChildTaskB extends ContextTask {
    ChildTaskB(CountDownController cdv, Context context) {
        super(context);
        _cdv = cdv;
    }

    @Override
    public final void run() {
        _cdv.secondRequest.execute();
    }

    private CountDownController _cdv;
}
