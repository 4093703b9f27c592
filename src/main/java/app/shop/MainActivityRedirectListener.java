/*
 * Dialog button handler that returns to MainActivity from the registration fragment's activity,
 * whichever button was pressed.
 */
package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torlanix.MainActivity;

public final class MainActivityRedirectListener implements DialogInterface.OnClickListener {
    private UserRegisterFragment parentFragment;

    MainActivityRedirectListener(UserRegisterFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context activity = this.parentFragment.getActivity();
        Intent intent = new Intent(activity, MainActivity.class);  
        // CLEAR_TOP closes activities above an existing MainActivity in the task rather than
        // leaving them beneath the new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
