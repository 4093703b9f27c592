/*
 * Keeps one process-wide instance that holds the app's shared preferences, the auth cookie store,
 * the Facebook user preferences and the cart count reader. logout clears the user name and
 * picture, cart count, favorites, auth cookie and Facebook preferences, closes an open Facebook
 * session, then posts "onUserLoggedOut". isLoggedIn is true while an auth cookie string is stored.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Session;
import com.torlanix.TorlaNixApp;

public final class SessionManager {
    private static SessionManager instance;

    /**
     * Creation is synchronized and lazy, and only the first caller's context is used; taking its
     * application context keeps the singleton from holding an activity.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context.getApplicationContext());
        }

        return instance;
    }

    final SharedPreferences preferences;
    public final AuthManager cookieStore;
    private FbUserPreferences localStore;
    private CartCountHelper.CartCountReader userInfoStore;

    private SessionManager(final Context context) {
        this.preferences = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        this.cookieStore = AuthManager.getInstance(context);
        this.localStore = new FbUserPreferences(context);
        this.userInfoStore = new CartCountHelper.CartCountReader(context);
    }

    public final void logout() {
        final SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove("com.torlanix.user.name");
        editor.remove("com.torlanix.user.pic");
        editor.apply();

        // The cart count is removed only when present, which avoids a needless write.
        if (this.userInfoStore.preferences.contains(CartCountHelper.CartCountReader.countKey)) {
            final SharedPreferences.Editor userInfoEditor = this.userInfoStore.preferences.edit();
            userInfoEditor.remove(CartCountHelper.CartCountReader.countKey);
            userInfoEditor.commit();
        }

        new FavoriteStore(TorlaNixApp.getInstance()).favoritePrefs.edit().clear().apply();

        // Once this key is removed, isLoggedIn returns false.
        this.cookieStore.preferences.edit().remove("com.torlanix.cookie.auth").commit();
        final SharedPreferences.Editor localEditor = this.localStore.prefs.edit();
        localEditor.clear();
        localEditor.commit();

        // clear Facebook connection
        final Session session = Session.getActiveSession();
        if (session != null && !session.isClosed()) {
            session.closeAndClearTokenInformation();
        }

        // Posted last, so subscribers see every store already cleared.
        EventBus.getDefault().post("onUserLoggedOut");
    }

    public final boolean isLoggedIn() {
        return cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;
    }
}
