package app.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 顯示錯誤訊息 dialog 的 fragment, 只有一個確定按鈕。
 */
public final class ErrorDialogFragment extends DialogFragment {
    private DialogInterface.OnClickListener positiveListener;

    /**
     * 初始化。
     * @param title dialog 的 title
     * @param message dialog 的 message
     * @param positiveListener 確定按鈕的事件
     * @return new instance
     */
    public static ErrorDialogFragment newInstance(final String title, final String message, final DialogInterface.OnClickListener positiveListener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        fragment.positiveListener = positiveListener;

        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString("title"));
        builder.setMessage(args.getString("message"));
        builder.setPositiveButton(android.R.string.ok, positiveListener);

        return builder.create();
    }
}
