/*
 * Click handler that goes back from a LocationWizardPairFragment to MainActivity. It uses
 * FLAG_ACTIVITY_CLEAR_TOP, so every activity above an existing MainActivity in the task is
 * finished instead of stacking a new copy.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torlanix.MainActivity;

final class BackToMainClickListener implements View.OnClickListener {
    private LocationWizardPairFragment backRef;

    BackToMainClickListener(LocationWizardPairFragment fragment) {
        backRef = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context ctx = backRef.getActivity();
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }
}
