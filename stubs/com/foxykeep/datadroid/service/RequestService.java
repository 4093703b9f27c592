// Stand-in for DataDroid's RequestService: the app's service names the Operation for each request type and how many
// requests may run at once; RequestManager runs the operations on a pool of that size.
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;

public abstract class RequestService extends Service {

    public interface Operation {
        Bundle execute(Context context, Request request)
                throws ConnectionException, DataException, CustomRequestException;
    }

    protected int getMaximumNumberOfThreads() {
        return 1;
    }

    public abstract Operation getOperationForType(int requestType);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
