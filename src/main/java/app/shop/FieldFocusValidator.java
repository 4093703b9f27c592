/*
 * Marks an email field with an attention icon at its right end when it loses focus while holding
 * text that is not a valid email, and clears all its compound drawables when it regains focus.
 */
package app.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.shop.s000813.R;

public final class FieldFocusValidator implements View.OnFocusChangeListener {

	private MemberDataProviders form;

	FieldFocusValidator(MemberDataProviders form) {
		this.form = form;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			final TextView tv = (TextView) v;
			if (!StringUtils.isValidEmail(tv.getText())) {
				((EditText) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_attention, 0);
			}
		} else
			((EditText) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
}
