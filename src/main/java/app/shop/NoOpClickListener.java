package app.shop;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public NoOpClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No-op.
    }
}
