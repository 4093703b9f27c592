/*
 * Dialog button listener that returns the user to the main activity. CLEAR_TOP closes any
 * activities above an existing main activity instead of stacking a new one on top.
 */
package app.shop;

import android.content.DialogInterface;
import android.content.Intent;

import com.torlanix.MainActivity;

final class GoToMainOnClickListener implements DialogInterface.OnClickListener {
    private PaymentFinishFragment fragment;

    GoToMainOnClickListener(PaymentFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent backToMainIntent = new Intent(fragment.getActivity(), MainActivity.class);
        backToMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivity(backToMainIntent);
    }
}
