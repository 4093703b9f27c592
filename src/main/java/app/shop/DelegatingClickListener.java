/*
 * Click listener that forwards each click and its view to ActionBarToggle.onToggleClick on the
 * stored toggle, leaving the checkbox unchanged.
 */
package app.shop;

import android.view.View;

final class DelegatingClickListener implements View.OnClickListener {
	
	private ActionBarToggle owner;

	
	DelegatingClickListener(ActionBarToggle actionBarToggle) {
		this.owner = actionBarToggle;
	}

	@Override
	public final void onClick(View v) {
		ActionBarToggle.onToggleClick(this.owner, v);	
	}

}
