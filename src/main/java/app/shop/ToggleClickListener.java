/*
 * Click listener that flips the owner's checkbox first and then calls
 * ActionBarToggle.onToggleClick, so that call runs after the checked state has changed.
 */
package app.shop;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	private ActionBarToggle owner;


	ToggleClickListener(ActionBarToggle actionBarToggle) {
		this.owner = actionBarToggle;
	}

	@Override
	public final void onClick(View v) {
		owner.toggleCheckBox.toggle();
		ActionBarToggle.onToggleClick(this.owner, v);	
	}

}
