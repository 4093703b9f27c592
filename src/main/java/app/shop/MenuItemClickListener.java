/*
 * Click listener that makes a custom view act like a menu selection by passing the bound
 * ActionBarSherlock MenuItem to ECouponUseFragment.onOptionsItemSelected.
 */
package app.shop;

import android.view.View;

import com.actionbarsherlock.view.MenuItem;

final class MenuItemClickListener implements View.OnClickListener {
    private MenuItem item;
    private ECouponUseFragment owner;
    
    MenuItemClickListener(ECouponUseFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onOptionsItemSelected(this.item);
    }
}
