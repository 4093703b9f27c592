/*
 * Collapses the drawer on a touch while its expanded view is visible and the handle is enabled: it
 * flips the checkbox, disables and hides the handle, and hides the content.
 */
package app.shop;

import android.view.MotionEvent;
import android.view.View;

public final class DrawerTouchListener implements View.OnTouchListener {
    private ActionBarToggle drawer;
    
    public DrawerTouchListener(ActionBarToggle drawer) {
        this.drawer = drawer;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (drawer.expandView.getVisibility() == View.VISIBLE && drawer.handleView.handleEnabled) {
            drawer.toggleCheckBox.toggle();  
            drawer.handleView.setIsHandle(false);
            drawer.hideContent();
            drawer.handleView.setVisibility(View.GONE);
        }
        
        // Consumes the touch even when nothing changed.
        return true;
    }
}
