/*
 * Dialog button handler that ends the session and leaves the screen. It logs out through
 * SessionManager using the owning LogoutClickListener's context, then starts MainActivity with
 * CLEAR_TOP, finishing the activities above an existing instance.
 */
package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torlanix.MainActivity;

final class ClearCartAndExitListener implements DialogInterface.OnClickListener {

    ClearCartAndExitListener(LogoutClickListener listener) {
        this.logoutListener = listener;
    }

    private LogoutClickListener logoutListener;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Logout runs before navigation, so MainActivity starts with the session already ended.
        SessionManager.getInstance(this.logoutListener.owner.context).logout();
        Context context = this.logoutListener.owner.context;
        Intent intent;
        (intent = new Intent(context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
