/*
 * Shows a confirmation AlertDialog from a DialogFragment. newInstance puts title, message,
 * cancelable flag and both button texts into the arguments bundle, and keeps the two click
 * listeners in fields. onCreateDialog builds the dialog from those arguments and fields. The
 * listeners are not in the bundle, so a fragment the framework re-creates from its arguments has
 * buttons that only dismiss.
 */
package app.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class ConfirmDialogFragment2 extends DialogFragment
{
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public static ConfirmDialogFragment2 newInstance(String title,
            String message, boolean cancelable, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener)
    {
        ConfirmDialogFragment2 dialogFragment = new ConfirmDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putBoolean("cancelable", cancelable);
        bundle.putString("positiveButtonText", positiveText);
        bundle.putString("negativeButtonText", negativeText);
        dialogFragment.setArguments(bundle);
        dialogFragment.positiveListener = positiveListener;
        dialogFragment.negativeListener = negativeListener;
        return dialogFragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(arguments.getString("title"));
        builder.setMessage(arguments.getString("message"));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Set on the fragment, which applies it to the dialog it shows, so a false flag stops
        // dismissal by the back key.
        setCancelable(arguments.getBoolean("cancelable"));
        builder.setPositiveButton(arguments.getString("positiveButtonText"), this.positiveListener);
        builder.setNegativeButton(arguments.getString("negativeButtonText"), this.negativeListener);
        return builder.create();
    }
}
