package app.shop;

import android.content.Context;

final class ChildTaskC extends ContextTask {
    ChildTaskC(CountDownView cdv, Context context) {
        super(context);
        _cdv = cdv;
    }

    @Override
    public final void run() {
        _cdv.thirdRequest.execute();
    }

    private CountDownView _cdv;
}
