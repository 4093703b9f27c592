/*
 * Activity counterpart of BaseFragment. It keeps the DataDroid requests it fires in mRequestList,
 * reattaches or replays them in onResume, detaches in onPause, and saves the list across
 * recreation. The indeterminate progress window feature is requested before super.onCreate, so
 * fireRequest, onResume and the error callbacks can toggle the action bar spinner. onStop also
 * closes the BranchSession.
 */
package app.shop;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public abstract class RequestActivity extends SherlockFragmentActivity implements
        RequestSender, RequestManager.RequestListener {
    private static final String SAVED_STATE_REQUEST_LIST = "savedStateRequestList";

    protected ShopRequestManager mRequestManager;

    public ArrayList<Request> mRequestList;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content is set up, which is why this comes
        // before super.onCreate.
        this.requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        mRequestManager = ShopRequestManager.getInstance(this);
        if (savedInstanceState != null) {
            // Restoring from the bundle keeps requests fired before a configuration change, so
            // onResume can reconnect to them.
            mRequestList = savedInstanceState
                    .getParcelableArrayList(SAVED_STATE_REQUEST_LIST);

        } else {
            mRequestList = new ArrayList<Request>();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Copying the list lets finished requests be removed inside the loop without a
        // ConcurrentModificationException; each finished one has its cached result delivered to
        // this listener first.
        for (Request request : new ArrayList<Request>(mRequestList)) {
            if (mRequestManager.isRequestInProgress(request)) {
                mRequestManager.addRequestListener(this, request);
                setSupportProgressBarIndeterminateVisibility(true);
            } else {
                mRequestManager.callListenerWithCachedData(this, request);
                mRequestList.remove(request);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!mRequestList.isEmpty()) {
            mRequestManager.removeRequestListener(this);
        }
        setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        BranchSession
                .getInstance(getApplicationContext())
                .closeSession();
    }

    /**
     * Save all appropriate fragment state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The list is written before super.onSaveInstanceState, the reverse of BaseFragment's
        // order; either way it lands under the same key.
        outState.putParcelableArrayList(SAVED_STATE_REQUEST_LIST, mRequestList);

        super.onSaveInstanceState(outState);

    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // Only requests this activity still tracks clear the spinner and show the network error
        // toast.
        if (mRequestList.contains(request)) {
            setSupportProgressBarIndeterminateVisibility(false);
            mRequestList.remove(request);
            this.onNetWorkFailed(request);
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (mRequestList.contains(request)) {
            setSupportProgressBarIndeterminateVisibility(false);
            mRequestList.remove(request);
            this.onNetWorkFailed(request);
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
    }

    public void onNetWorkFailed(Request request) {
        UiUtils.showThrottledToast(getApplicationContext(),
                this.getText(R.string.network_error));
    }

    @Override
    public void fireRequest(Request request) {
        setSupportProgressBarIndeterminateVisibility(true);
        mRequestManager.execute(request, this);
        mRequestList.add(request);
    }

    /**
     * Detaches this activity from one request without removing it from mRequestList.
     */
    protected void unregisterRequest(Request request) {
        mRequestManager.removeRequestListener(this, request);
    }

}
