/*
 * Stores the Facebook user's display data in shared preferences. updateUserInfo writes the user's
 * id and name to FbUserPreferences and then saves the name and a small profile picture URL to the
 * app preference file. With no user, it saves a greeting string and a null picture. saveUserInfo
 * posts onUserDataAvailable on the EventBus only after a successful commit.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.facebook.model.GraphUser;
import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s000813.R;

public final class FacebookUserManager
{
    public Context context;
    public SharedPreferences preferences;
    /**
     * Package-visible. updateUserInfo reads it, and null means there is no user.
     */
    GraphUser user;

    public FacebookUserManager(FragmentActivity activity)
    {
        this.context = activity;
        this.preferences = activity.getSharedPreferences("com.torlanix.shared.preference", 0);
    }

    public final void updateUserInfo()
    {
        if (this.user != null)
        {
            FbUserPreferences fbPreferences = new FbUserPreferences(TorlaNixApp.getInstance());
            String id = this.user.getId();
            SharedPreferences.Editor editor = fbPreferences.prefs.edit();
            editor.putString("id", id);
            editor.commit();
            String name = this.user.getName();
            editor = fbPreferences.prefs.edit();
            editor.putString("name", name);
            editor.commit();
            // The picture URL is scheme-relative, so user id 42 gives
            // //graph.facebook.com/42/picture?type=small.
            saveUserInfo(this.user.getName(), String.format("//graph.facebook.com/%s/picture?type=small", new Object[] { this.user.getId() }));
            return;
        }
        saveUserInfo(this.context.getString(R.string.user_hello), null);
    }

    private void saveUserInfo(String name, String pictureUrl)
    {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("com.torlanix.user.name", name);
        editor.putString("com.torlanix.user.pic", pictureUrl);
        // Listeners get the event only when commit reports success, never after a failed write.
        if (editor.commit()) {
            EventBus.getInstance().post("onUserDataAvailable");
        }
    }
}
