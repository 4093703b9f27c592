package app.shop;

import android.content.DialogInterface;

/**
 * "Enable now" of the location-services alert: opens the system location settings.
 */
final class EnableLocationClickListener implements DialogInterface.OnClickListener {
    private ConfirmDialogFragment3 fragment;

    EnableLocationClickListener(ConfirmDialogFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.openLocationSettings();
    }
}
