package app.shop;

import android.app.Activity;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

/**
 * Facebook share dialogs of a page: the UiLifecycleHelper that follows the page's lifecycle and the callback
 * for the result of a presented FacebookDialog.
 */
public final class FacebookHelper {
    public UiLifecycleHelper uiHelper;
    public FacebookDialog.Callback callback;

    public FacebookHelper(Activity activity) {
        this.uiHelper = new UiLifecycleHelper(activity, null);
        this.callback = new ShareDialogCallback(this);
    }
}
