package app.shop;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;

/**
 * Tracks the requests this fragment started, and stops the progress and refresh indicators when
 * one of them finishes.
 */
public abstract class BaseRequestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	/** Requests still running; kept across saved state */
    public ArrayList<Request> requests;
    public SwipeRefreshLayout refreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from our saved state...
        if (savedInstanceState != null) {
            // The key must match the one used in onSaveInstanceState.
            this.requests = savedInstanceState.getParcelableArrayList("savedStatePullRequestList");
        } else
        // ...or initialize it fresh.
        {
            this.requests = new ArrayList<Request>();
        }
    }

    @Override
    public void onDestroyView() {
        // The layout reference is dropped with the view. Callbacks arriving later are covered by
        // the null check in onRequestFinished.
        this.refreshLayout = null;
        super.onDestroyView();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save our set of requests for recovery on restore
        outState.putParcelableArrayList("savedStatePullRequestList", this.requests);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

        // Check if this request is one of ours
        if (this.requests.contains(request)) {
        	// The indicators are only cleared for requests in this fragment's own list.
        	getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            // Remove it
            this.requests.remove(request);
        	if(this.refreshLayout != null) {
        		this.refreshLayout.setRefreshing(false);
        	};
        }
        // Called for every finished request, including ones this fragment did not track.
        onRequestCompleted(request, resultData);
    }
    
    public abstract void onRequestCompleted(Request request, Bundle resultData);
}
