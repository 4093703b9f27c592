/*
 * Base fragment that tracks the DataDroid requests it fires in requestList, so results arriving
 * while it is paused or recreated still reach it. fireRequest turns on the activity's progress
 * spinner, hands the request to the shared ShopRequestManager with this fragment as listener, and
 * records it. onResume reattaches the listener to requests still running, replays cached results
 * for finished ones and drops those. onPause detaches the listener. The list is saved to and
 * restored from the instance state bundle under one key, and the connection and data error
 * callbacks untrack the failed request and report it through onNetworkFailed.
 */
package app.shop;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragment;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public abstract class BaseFragment extends SherlockFragment implements RequestSender, RequestManager.RequestListener {

    private ShopRequestManager requestManager;

    /**
     * Requests this fragment has fired and still tracks; on recreation it is rebuilt from the
     * saved bundle instead of starting empty.
     */
    public ArrayList<Request> requestList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestManager = ShopRequestManager.getInstance(this.getActivity());
        if (savedInstanceState != null) {
            requestList = savedInstanceState
                    .getParcelableArrayList("savedStateRequestList");

        } else {
            requestList = new ArrayList<Request>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Iterates over a copy because finished requests are removed from requestList inside the
        // loop; removing from the list being iterated would throw ConcurrentModificationException.
        for (Request request : new ArrayList<Request>(requestList)) {
            if (this.requestManager.isRequestInProgress(request)) {
                this.requestManager.addRequestListener(this, request);
                this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
            } else {
                this.requestManager.callListenerWithCachedData(this, request);
                requestList.remove(request);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches only when requests are tracked; onResume reattaches them one request at a time.
        if (!requestList.isEmpty()) {
            this.requestManager.removeRequestListener(this);
        }
        this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("savedStateRequestList",
                requestList);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // Callbacks for requests this fragment did not fire, or no longer tracks, are ignored.
        if (requestList.contains(request)) {
            this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            requestList.remove(request);
            this.onNetworkFailed(request);
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (requestList.contains(request)) {
            this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            requestList.remove(request);
            this.onNetworkFailed(request);
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {

    }

    /**
     * Subclasses may override this; the default shows a throttled network error toast using the
     * application context.
     */
    public void onNetworkFailed(Request request) {
        UiUtils.showThrottledToast(this.getActivity()
                .getApplicationContext(),
                this.getText(R.string.network_error));
    }

    public void fireRequest(Request request) {
        this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
        requestManager.execute(request, this);
        requestList.add(request);
    }

    public final void unregisterRequest(Request request) {
        this.requestManager.removeRequestListener(this, request);
    }

}
