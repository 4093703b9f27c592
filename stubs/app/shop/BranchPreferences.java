// Stand-in for the preference store of Branch's deep-link SDK (its PrefHelper), part of the BranchSession stand-in:
// the SDK's own SharedPreferences file, with one shared editor.
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;

public class BranchPreferences {

    static final String FILE_NAME = "branch_referral_shared_pref";

    /** Set by BranchSession.init / getInstance. */
    public static BranchPreferences instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    BranchPreferences(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    static synchronized BranchPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new BranchPreferences(context.getApplicationContext());
        }
        return instance;
    }
}
