/*
 * Long-pressing the version menu icon sets the fragment's showDeviceInfo flag and then calls its
 * onOptionsItemSelected with the version item. This is the only path on which that handler shows
 * the device-info dialog, and the long press is consumed.
 */
package app.shop;

import android.view.View;

import com.actionbarsherlock.view.MenuItem;

final class VersionLongClickListener implements View.OnLongClickListener {
    private MenuItem versionItem;
    private NotifyListFragment fragment;

    VersionLongClickListener(final NotifyListFragment fragment, MenuItem versionItem) {
        this.fragment = fragment;
        this.versionItem = versionItem;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.fragment.showDeviceInfo = true;
        this.fragment.onOptionsItemSelected(versionItem);
        return true;
    }
}
