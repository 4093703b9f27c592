/*
 * Shows a confirmation alert whose four texts travel in the fragment arguments and whose two
 * button listeners are kept in fields. newInstance fills both, and onCreateDialog reads them back
 * into an AlertDialog.Builder with the system alert icon. proceedConfirm lets code trigger the
 * positive action without a click.
 */
package app.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 顯示 confirm dialog 的 fragment。
 */
public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * The listeners are plain fields and not in the arguments Bundle. When the system recreates
     * the fragment, the texts come back but these fields are null, and a button with a null
     * listener only dismisses the dialog.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * 初始化。
     * @param title dialog 的 title
     * @param message dialog 的 message
     * @param positiveButtonText 確定按鈕的文字
     * @param positiveListener 確定按鈕的事件
     * @param negativeButtonText 取消按鈕的文字
     * @param negativeListener 取消按鈕的事件
     * @return new instance
     */
    public static ConfirmDialogFragment newInstance(final String title, final String message, final String positiveButtonText, final DialogInterface.OnClickListener positiveListener, final String negativeButtonText, final DialogInterface.OnClickListener negativeListener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positiveButtonText", positiveButtonText);
        args.putString("negativeButtonText", negativeButtonText);
        fragment.setArguments(args);
        fragment.positiveListener = positiveListener;
        fragment.negativeListener = negativeListener;

        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString("title"));
        builder.setMessage(args.getString("message"));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Set on the fragment rather than the builder, so the back key cancels the dialog through
        // the DialogFragment.
        setCancelable(true);
        builder.setPositiveButton(args.getString("positiveButtonText"), positiveListener);
        builder.setNegativeButton(args.getString("negativeButtonText"), negativeListener);

        return builder.create();
    }

    /**
     * 執行確定按鈕的事件，然後關閉 dialog。
     */
    public final void proceedConfirm() {
        // Passes the current dialog and BUTTON_POSITIVE just as a real click would, and runs the
        // listener before dismiss so the dialog is still attached while it runs.
        positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        dismiss();
    }
}
