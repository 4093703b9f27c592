/*
 * Runs the owning fragment's search with the keyword field's current text when the Enter key is
 * reported and consumes that key, letting every other key pass through.
 */
package app.shop;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
	private SearchFragment owner;
	
	EnterKeyListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {  
			owner.search(owner.keywordField.getText().toString());
			return true;  
		}  
		return false;
	}
}
