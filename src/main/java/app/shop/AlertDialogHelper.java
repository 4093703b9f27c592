package app.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

import java.util.concurrent.Executor;

public class AlertDialogHelper implements Continuation {
    private Task task;
    private Task.CompletionSource taskContinuation;
    private Continuation continuation;
    private Executor executor;

    AlertDialogHelper(Task task, Task.CompletionSource completionSource, Continuation continuation, Executor executor) {
        this.task = task;
        this.taskContinuation = completionSource;
        this.continuation = continuation;
        this.executor = executor;
    }

    public AlertDialogHelper() {
    }

    public static void showAlertDialog(Activity activity, String title, String message, String positiveTitle, String negativeButtonTitle, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_ecoupon_description, null);
        if (title != null && !title.isEmpty()) {
            TextView titleView = ((TextView) view.findViewById(R.id.title));
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        ((TextView) view.findViewById(R.id.message)).setText(message);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(view);
        if (positiveTitle == null || positiveTitle.isEmpty()) {
            alert.setNeutralButton(android.R.string.ok, positiveListener);
        } else {
            alert.setNeutralButton(positiveTitle, positiveListener);
        }

        if (negativeListener != null) {
            if (negativeButtonTitle == null || negativeButtonTitle.isEmpty()) {
                alert.setNegativeButton(android.R.string.cancel, negativeListener);
            } else {
                alert.setNegativeButton(negativeButtonTitle, negativeListener);

            }
        }

        alert.show();
    }

    @Override
    public final Object then(Task task) {
        Task.runContinuation(taskContinuation, continuation, task, executor);
        return null;
    }
}
