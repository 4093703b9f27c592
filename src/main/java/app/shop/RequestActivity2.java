/*
 * Preference activity base that runs datadroid requests through the shared ShopRequestManager and
 * keeps the ones it started in requestList, which survives recreation through the saved state. On
 * resume, pending requests get this activity as their listener again, and finished ones are
 * answered from the manager's cache. Errors for listed requests hide the progress spinner and show
 * a throttled network error toast.
 */
package app.shop;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * This {@link Activity} manages {@link Request}s.
 *
 */
public abstract class RequestActivity2 extends SherlockPreferenceActivity implements RequestManager.RequestListener {
    private ShopRequestManager requestManager;
    public ArrayList<Request> requestList;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        requestManager = ShopRequestManager.getInstance(this);

        if (savedState != null) {
            requestList = savedState.getParcelableArrayList("savedStateRequestList");
        } else {
            requestList = new ArrayList<Request>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Iterates over a copy because finished requests are removed from requestList inside the
        // loop.
        for (Request request : new ArrayList<Request>(requestList)) {
            if (requestManager.isRequestInProgress(request)) {
                requestManager.addRequestListener(this, request);
                setSupportProgressBarIndeterminateVisibility(true);
            } else {
                // A request that is no longer in progress delivers its cached result to this
                // activity and is dropped from the list.
                requestManager.callListenerWithCachedData(this, request);
                requestList.remove(request);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // One of the requests is still running
        if (!requestList.isEmpty()) {
            // Detaching while paused keeps callbacks from reaching a paused activity; their
            // results are then delivered from the cache in onResume.
            requestManager.removeRequestListener(this);
        }

        // hide the indeterminate progress bar
        setSupportProgressBarIndeterminateVisibility(false);
    }
    
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the list is in the bundle that onCreate reads back.
        outState.putParcelableArrayList("savedStateRequestList", requestList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // An error occurred during the http request
        if (requestList.contains(request)) {
            setSupportProgressBarIndeterminateVisibility(false);
            requestList.remove(request);
                   
            UiUtils.showThrottledToast(this, this.getText(R.string.network_error));
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        // The request went fine but an error occurred while manipulating the
        // data
        if (requestList.contains(request)) {
            setSupportProgressBarIndeterminateVisibility(false);
            requestList.remove(request);
            UiUtils.showThrottledToast(this, this.getText(R.string.network_error));
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {

    }

    /**
     * Shows the spinner, starts the request with this activity as listener, and records it so that
     * onResume and the error handlers recognise it.
     */
    public final void executeRequest(Request request) {
        setSupportProgressBarIndeterminateVisibility(true);
        requestManager.execute(request, this);
        requestList.add(request);
    }
}
