package app.shop;

import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Logs in with the phone number (or e-mail) and password of the login form (601).
 */
final class LoginClickListener implements View.OnClickListener {

	private LoginFragment fragment;

	LoginClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (UiUtils.validateFieldsNotEmpty(fragment.getActivity(), fragment.idField, fragment.pwdField))
			return;

		if (!UiUtils.validateLoginIdWithAlert(fragment.getActivity(), fragment.idField))
			return;

		Request request = new Request(601);
		request.setMemoryCacheEnabled(true);
		request.put("com.torlanix.extra.cellPhone", fragment.idField.getText().toString());
		request.put("com.torlanix.extra.password", fragment.pwdField.getText().toString());
		request.put("com.torlanix.extra.guid", fragment.prefs.getString("com.torlanix.app.guid", null));

		fragment.fireRequest(request);

		fragment.loginView.setVisibility(View.GONE);
		UiUtils.hideKeyboard(fragment.getActivity(), fragment.idField);
	}
}
