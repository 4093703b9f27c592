/*
 * Click listener that opens the context menu registered on whichever view was clicked.
 */
package app.shop;

import android.view.View;

final class ContextMenuClickListener implements View.OnClickListener {

    private InfomoduleDetailFragment host;
    
    ContextMenuClickListener(InfomoduleDetailFragment host) {
        this.host = host;
    }
    
    @Override
    public final void onClick(View v) {
        v.showContextMenu();
    }

}
