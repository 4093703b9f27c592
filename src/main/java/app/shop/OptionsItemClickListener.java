/*
 * Forwards a view click to the owning ShopDetailFragment's onOptionsItemSelected with a fixed
 * MenuItem, so the click is handled as that item's selection.
 */
package app.shop;

import android.view.View;

import com.actionbarsherlock.view.MenuItem;

final class OptionsItemClickListener implements View.OnClickListener {
	private ShopDetailFragment owner;
	private MenuItem item;

	OptionsItemClickListener(ShopDetailFragment fragment, MenuItem item) {
		owner = fragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.onOptionsItemSelected(item);
	}

}
