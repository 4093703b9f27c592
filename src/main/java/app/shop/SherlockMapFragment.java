/*
 * Map fragment that bridges native options-menu callbacks to ActionBarSherlock ones through
 * Watson. It refuses any activity that is not a SherlockFragmentActivity and keeps that activity
 * until detach. Each native callback wraps its Menu or MenuItem in a Sherlock wrapper and forwards
 * it to the Sherlock overload, which subclasses override. The defaults here do nothing and report
 * items as unhandled.
 */
package app.shop;

import android.app.Activity;
import android.support.v4.app.Watson;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.google.android.gms.maps.SupportMapFragment;

public class SherlockMapFragment extends SupportMapFragment
        implements Watson.OnCreateOptionsMenuListener, Watson.OnPrepareOptionsMenuListener,
        Watson.OnOptionsItemSelectedListener {

    SherlockFragmentActivity sherlockActivity;
    
    @Override
    public void onAttach(Activity activity) {
        // The check comes before super.onAttach, so the wrong activity fails with
        // IllegalStateException before the fragment attaches.
        if (!(activity instanceof SherlockFragmentActivity)) {
            throw new IllegalStateException(
                    getClass().getSimpleName() + " must be attacheed to a SherlockFragmentActivithy!");
        }
        this.sherlockActivity = (SherlockFragmentActivity)activity;
        super.onAttach(activity);
    }
    
    @Override
    public void onDetach() {
        this.sherlockActivity = null;
        super.onDetach();
    }
    
    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        return false;
    }
    
    @Override
    public void onPrepareOptionsMenu(com.actionbarsherlock.view.Menu menu) {}
    
    @Override
    public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu, com.actionbarsherlock.view.MenuInflater inflater) {}

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return this.onOptionsItemSelected(new MenuItemWrapper(item));
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        this.onPrepareOptionsMenu(new MenuWrapper(menu));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the stored activity's Sherlock inflater, so this works only between onAttach and
        // onDetach.
        this.onCreateOptionsMenu(new MenuWrapper(menu), sherlockActivity.getSupportMenuInflater());
    }
}
