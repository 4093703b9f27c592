/*
 * Dialog button listener that passes the click on to a wrapped listener when one is given, and
 * otherwise just dismisses the dialog.
 */
package app.shop;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    
    private DialogInterface.OnClickListener l;

    DismissClickListener(DialogInterface.OnClickListener l) {
        this.l = l;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (l != null) {
            l.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }

}
