/*
 * Click handler that posts a modify event for its fixed row position, reading the adapter's cart
 * data at click time rather than at binding.
 */
package app.shop;

import android.view.View;

final class ItemModifyClickListener implements View.OnClickListener {
	private ShoppingCartAdapter adapter;
	private int position;
	ItemModifyClickListener(ShoppingCartAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		ShoppingCartAdapter.postModifyEvent(this.adapter, v,
				this.adapter.cartData, this.position);
	}
}
