// Stand-in for Facebook SDK 3's RequestAsyncTask: runs a Request and calls its callback on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {

    private final Request request;

    RequestAsyncTask(Request request) {
        this.request = request;
    }

    void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request.complete(request.run());
            }
        });
    }
}
