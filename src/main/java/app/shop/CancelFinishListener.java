package app.shop;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {
    private MainActivity activity;

    public CancelFinishListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
