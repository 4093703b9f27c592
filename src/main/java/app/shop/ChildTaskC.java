/*
 * Task that, when run, executes the CountDownController's third request, using the controller
 * passed at construction.
 */
package app.shop;

import android.content.Context;

final class ChildTaskC extends ContextTask {
    ChildTaskC(CountDownController cdv, Context context) {
        super(context);
        _cdv = cdv;
    }

    @Override
    public final void run() {
        _cdv.thirdRequest.execute();
    }

    private CountDownController _cdv;
}
