/*
 * Service counterpart of the list fragment's request handling. executeRequest runs a request with
 * the service as listener and records it in pendingRequests. Connection, data and custom errors
 * for a recorded request remove it and show a throttled network-error toast. There is no pause,
 * resume or saved state. requestManager is set only in onCreate, so executeRequest must not run
 * before it.
 */
package app.shop;

import android.app.Service;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public abstract class BaseRequestService extends Service implements RequestManager.RequestListener {

    private ShopRequestManager requestManager;
    @SuppressWarnings("unchecked")
    public ArrayList<Request> pendingRequests = new ArrayList<Request>();

    @Override
    public void onCreate() {
        super.onCreate();

        requestManager = ShopRequestManager.getInstance(this);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            UiUtils.showThrottledToast(getApplicationContext(),
                    getText(R.string.network_error));
        }
    }

    @Override
    public void onRequestDataError(Request request) {

        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            UiUtils.showThrottledToast(getApplicationContext(),
                    getText(R.string.network_error));
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            UiUtils.showThrottledToast(getApplicationContext(),
                    getText(R.string.network_error));
        }
    }

    public final void executeRequest(final Request request) {
        requestManager.execute(request, this);
        pendingRequests.add(request);
    }
}
