/*
 * Sends datadroid requests through the shared ShopRequestManager and keeps each one in
 * pendingRequests until a callback for it arrives. Success, connection, data and custom-error
 * callbacks all drop the request from the list. Only a successful answer of type 201 does more: it
 * posts a TemplateEvent whose value says whether any layout templates came back.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

public final class RequestManagerHelper implements RequestSender, RequestManager.RequestListener {
    ShopRequestManager requestExecutor;
    private ArrayList<Request> pendingRequests;

    public static final class TemplateEvent{
        public boolean value;
        public TemplateEvent(boolean value){
            this.value = value;

        }
    }


    @Override
  public final void fireRequest(Request request) {
    // Registers this object as the listener, so all four callbacks below land here.
    requestExecutor.execute(request, this);
    pendingRequests.add(request);
  }

    public RequestManagerHelper(FragmentActivity context) {
    requestExecutor = ShopRequestManager.getInstance(context);
    pendingRequests = new ArrayList<Request>();
  }
    
    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
    	// Callbacks for requests not in the list, such as ones already handled, are ignored.
    	if (pendingRequests.contains(request)) {
    		pendingRequests.remove(request);
    		
    		switch (request.getRequestType()) {
      	
      	        case 201:
                    final ArrayList layoutTemplateList2 = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
                    // A null or empty template list posts false; one or more entries posts true.
                    if (layoutTemplateList2 == null || layoutTemplateList2.size() <= 0) {
                        EventBus.getDefault().post(new TemplateEvent(false));
                    }else{
                        EventBus.getDefault().post(new TemplateEvent(true));
                    }
                    break;
    		}
    	}
    }

    @Override public void onRequestConnectionError(Request request, int statusCode) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
        }
    }

    @Override public void onRequestDataError(Request request) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
        }
    }

    @Override public void onRequestCustomError(Request request, Bundle resultData) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
        }
    }

}
