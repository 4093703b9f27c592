/*
 * Starts a search from the fragment's input text when Enter is pressed and consumes that key.
 * Other keys return false and go on to the view.
 */
package app.shop;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
	private SearchFragment2 fragment;
	
	SearchKeyListener(SearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent e) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER)) {

			fragment.startSearch(fragment.searchInput.getText().toString());

			return true;
		}
		return false;
	}
}
