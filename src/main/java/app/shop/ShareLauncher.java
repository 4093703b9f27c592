package app.shop;

import android.support.v4.app.FragmentActivity;

/**
 * The activity and the text that the share button of UiUtils.showShareDialog hands to ShareClickListener.
 */
final class ShareLauncher {
    FragmentActivity activity;
    ShareContent shareContent;

    ShareLauncher(ShareContent shareContent, FragmentActivity activity) {
        this.shareContent = shareContent;
        this.activity = activity;
    }
}
