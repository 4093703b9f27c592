/*
 * Dialog button listener that, on click, builds a share intent from the launcher's content and
 * starts it from the launcher's activity.
 */
package app.shop;

import android.content.DialogInterface;

final class ShareClickListener implements DialogInterface.OnClickListener {
    private ShareLauncher shareHolder;

    ShareClickListener(ShareLauncher l) {
        shareHolder = l;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        shareHolder.activity.startActivity(this.shareHolder.shareContent.createShareIntent());
    }
}
