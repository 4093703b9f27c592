/*
 * Forwards a grid cell click to the grid's itemClickListener, which is read at click time, so a
 * listener set after binding still receives it.
 */
package app.shop;

import android.view.View;

final class GridItemClickListener implements View.OnClickListener {
	private SmallSalePageGridView grid;

	GridItemClickListener(SmallSalePageGridView grid) {
		this.grid = grid;
	}

	@Override
	public final void onClick(View view) {
		this.grid.itemClickListener.onGridItemClick(view);
	}
}
