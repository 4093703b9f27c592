package app.shop;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Implemented by a Fragment or Activity so that its child fragments can fire requests through it.
 */
public interface RequestSender {
    /**
     * The implementation decides how the request is run and tracked on the child's behalf.
     */
    void fireRequest(Request request);
}
