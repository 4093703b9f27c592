/*
 * Callback that receives a built request for the implementer to send.
 */
package app.shop;

import com.foxykeep.datadroid.requestmanager.Request;

public interface RequestReadyListener
{
    void onRequestReady(Request request);
}
