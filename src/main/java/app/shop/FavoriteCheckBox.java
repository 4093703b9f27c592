/*
 * A CheckBox that registers itself as its own click listener and reports each user click to an
 * optional DataInterface handler as a favorite or unfavorite action.
 */
package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

public class FavoriteCheckBox extends CheckBox implements View.OnClickListener {
	public interface DataInterface {
		public void onFavorite();
		public void onUnfavorite();
	}
	
	private DataInterface handler;
	
	public FavoriteCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
	}

	public void setFavoriteHandler(DataInterface handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		if (null != this.handler) {
			// CheckBox toggles its state before the click listener runs, so isChecked here is the
			// new state.
			if (this.isChecked()) {
				this.handler.onFavorite();
			}else {
				this.handler.onUnfavorite();
			}
		}
	}
}
