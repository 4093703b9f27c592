/*
 * Dialog button handler that ShoppingCartFragment attaches to its blacklist alert. Whatever button
 * it is attached to, it starts MainActivity from the fragment's host activity with CLEAR_TOP,
 * which finishes every activity stacked above an existing MainActivity.
 */
package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torlanix.MainActivity;

final class BackToMainDialogListener implements DialogInterface.OnClickListener {

    BackToMainDialogListener(ShoppingCartFragment ctx) {
        mCtx = ctx;
    }

    private ShoppingCartFragment mCtx;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.mCtx.getActivity();
        Intent intent;
        (intent = new Intent(context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
