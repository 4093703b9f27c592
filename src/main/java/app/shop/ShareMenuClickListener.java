/*
 * Click listener for the share action view that opens the context menu registered for that view.
 */
package app.shop;

import android.view.View;

final class ShareMenuClickListener implements View.OnClickListener {
    private ShareMenuHelper owner;

    ShareMenuClickListener(ShareMenuHelper shareMenuHelper) {
        this.owner = shareMenuHelper;
    }

    @Override
    public final void onClick(View view) {
        View v = view;
        v.showContextMenu();
    }
}
