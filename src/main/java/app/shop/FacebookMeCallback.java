/*
 * Handles the result of a Facebook user-info request: when a graph object comes back, it writes
 * the user's id and name into FbUserPreferences and then passes the active session to the helper's
 * listener.
 */
package app.shop;

import android.content.SharedPreferences;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.torlanix.TorlaNixApp;

/**
 * Stores the Facebook user's id and name, then notifies the login listener.
 * 
 */
final class FacebookMeCallback implements Request.Callback {
    private FacebookSessionHelper owner;

    FacebookMeCallback(FacebookSessionHelper helper) {
        this.owner = helper;
    }

    @Override
    public final void onCompleted(Response response) {
        // A null response or a missing graph object ends the call silently, so the listener hears
        // nothing in that case.
        if (response != null) {

            GraphObject obj = response.getGraphObject();
            if (obj != null) {
                FbUserPreferences userPrefsHelper = new FbUserPreferences(TorlaNixApp.getInstance());
                String id = (String) obj.getProperty("id");
                // Each value gets its own editor and a synchronous commit, so the id is stored
                // before the name is read.
                SharedPreferences.Editor idEditor = userPrefsHelper.prefs.edit();
                idEditor.putString("id", id);
                idEditor.commit();
                String name = (String) obj.getProperty("name");
                SharedPreferences.Editor nameEditor = userPrefsHelper.prefs.edit();
                nameEditor.putString("name", name);
                nameEditor.commit();

                if (owner.listener != null) {
                    owner.listener.onLogin(Session.getActiveSession());
                }
            }
        }
    }
}
