package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torlanix.MainActivity;

/**
 * Logs the user out and returns to the main screen.
 */
final class MainActivityRedirectListener2 implements
        DialogInterface.OnClickListener
{

    private LogoutClickListener owner;

    MainActivityRedirectListener2(LogoutClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // clear the session and return to the main screen
        SessionManager.getInstance(owner.owner.context).logout();

        // Logout runs before the main screen starts, so that screen already sees the logged-out
        // session.
        Context c = owner.owner.context;
        Intent i = new Intent(c, MainActivity.class);

        // CLEAR_TOP finishes activities above an existing MainActivity, so Back cannot return to
        // screens that were open before logout.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        c.startActivity(i);
    }

}
