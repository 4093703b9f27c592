/*
 * Handles the submit click on UserRegisterFragment's form. It runs the field checks in order, and
 * the first failing check stops the click. When all pass, it fires request 604 with the phone and
 * password through the fragment and shows its progress bar.
 */
package app.shop;

import android.view.View;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s000813.R;

final class LoginOnClickListener implements View.OnClickListener {

	private UserRegisterFragment context;

	LoginOnClickListener(UserRegisterFragment c) {
		context = c;
	}
	
    @Override
    public final void onClick(View view) {
        // A true result ends the click, so no request is sent.
        if (UiUtils.validateFieldsNotEmpty(context.getActivity(), new TextView[]{context.idField, context.passwordField}))
			return;
        	
		// The ID format is checked first, then password length, then the confirmation match. Each
		// check is handed the fragment's activity.
		if (!UiUtils.validateLoginId(context.getActivity(), context.idField,
				context.getString(R.string.user_login_id_incorrect_alert),
				context.getString(R.string.user_login_id_incorrect_alert_register)))
			return;
			else if(!UiUtils.validatePasswordLength(context.getActivity(), context.passwordField) || !UiUtils.validatePasswordConfirm(context.getActivity(), context.passwordField, context.passwordConfirmField))
				return;

        String cellPhone = context.idField.getText().toString();
        String password = context.passwordField.getText().toString();

        // User Login
        Request request = new Request(604);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.cellPhone", cellPhone);
        request.put("com.torlanix.extra.password", password);
        
        // Firing through the fragment routes the result to the fragment. The progress bar is shown
        // only after the request has been fired.
        context.fireRequest(request);
        
        context.progressBar.setVisibility(View.VISIBLE);
    }
}
