package app.shop;

import android.content.Intent;

/**
 * Plain text to share (UiUtils.showShareDialog): the message goes out as an ACTION_SEND of text/plain.
 */
public final class ShareContent {
    private String message;

    public ShareContent(String message) {
        this.message = message;
    }

    public final Intent createShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        return intent;
    }
}
