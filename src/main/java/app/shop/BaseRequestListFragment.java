/*
 * Base list fragment that runs requests through the shared request manager and remembers which
 * requests it is still waiting for, so results survive pauses and recreation. fireRequest turns on
 * the action-bar spinner, executes the request with this fragment as listener and records it in
 * pendingRequests. onPause detaches the listener. onResume reattaches for requests still running
 * and replays cached results for finished ones. onSaveInstanceState and onCreate carry the list
 * through a Bundle. Connection and data errors for a tracked request hide the spinner, drop the
 * request and show a throttled network-error toast.
 */
package app.shop;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockListFragment;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public abstract class BaseRequestListFragment extends SherlockListFragment implements RequestSender, RequestManager.RequestListener
{

    private ShopRequestManager requestManager;
    @SuppressWarnings("unchecked")
    public ArrayList<Request> pendingRequests;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestManager = ShopRequestManager.getInstance(getActivity());

        // Restore the pending requests from the saved state
        if(savedInstanceState != null)
        {
            // The key must match the one written in onSaveInstanceState; restored requests may
            // still be running in the manager, which onResume checks.
            pendingRequests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
        } else {
            pendingRequests = new ArrayList<Request>();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Loops over a copy because finished requests are removed from pendingRequests inside the
        // loop, and removing from the list being iterated would throw
        // ConcurrentModificationException.
        for(Request request : new ArrayList<Request>(pendingRequests))
        {
            if(requestManager.isRequestInProgress(request))
            {
                requestManager.addRequestListener(this, request);
                getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
            } else {
                // A request that finished while the fragment was detached gets its result replayed
                // from the manager's cache, and then it is no longer pending.
                requestManager.callListenerWithCachedData(this, request);
                pendingRequests.remove(request);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The listener is removed only when something is pending, but the spinner is hidden either
        // way; onResume shows it again if a request is still running.
        if(!pendingRequests.isEmpty())
        {
            requestManager.removeRequestListener(this);
        }

        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Keep the pending requests in the bundle
        outState.putParcelableArrayList("savedStateRequestList", pendingRequests);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode)
    {
        // Only requests this fragment fired and still tracks react here; other requests reaching
        // this listener are ignored.
        if(pendingRequests.contains(request))
        {
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            pendingRequests.remove(request);

            UiUtils.showThrottledToast(getActivity().getApplicationContext(), getText(R.string.network_error));
        }
    }

    @Override
    public void onRequestDataError(Request request)
    {
        if(pendingRequests.contains(request))
        {
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            pendingRequests.remove(request);

            UiUtils.showThrottledToast(getActivity().getApplicationContext(), getText(R.string.network_error));
        }
    }

    /**
     * Does nothing, so a request ending in a custom error stays in pendingRequests and is checked
     * again on the next onResume.
     */
    @Override
    public void onRequestCustomError(Request request, Bundle resultData)
    {
    }

    @Override
    public void fireRequest(Request request)
    {
        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
        // Recording the request lets the error callbacks and onResume recognise it as this
        // fragment's own.
        requestManager.execute(request, this);
        pendingRequests.add(request);
    }

    /**
     * Detaches only this fragment's listener for that request and leaves it in pendingRequests, so
     * a later onResume may reattach to it or replay its result.
     */
    public final void cancelRequest(final Request request) {
        requestManager.removeRequestListener(this, request);
    }
}
