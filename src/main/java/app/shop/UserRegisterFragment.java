/*
 * Shows a registration form with an id field and two password fields. The send button and the
 * cannot-register button each get a listener that receives this fragment. Only a finished request
 * of type 604 that is tracked in requestList is acted on. For it, both progress indicators are
 * turned off and the returned message is shown in a thanks alert, whose listener then redirects
 * through MainActivityRedirectListener.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s000813.R;

/**
 * User register page
 */
public class UserRegisterFragment extends BaseFragment {
	TextView idField, passwordField, passwordConfirmField;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.user_register, container, false);

		progressBar = (ProgressBar) v.findViewById(R.id.user_register_progressbar);
		idField = (TextView) v.findViewById(R.id.user_register_id_field);
		passwordField = (TextView) v.findViewById(R.id.user_register_pwd_field);
		passwordConfirmField = (TextView) v.findViewById(R.id.user_register_pwd_confirm_field);
		v.findViewById(R.id.user_login_cant_register_btn).setOnClickListener(
				new ActivityLaunchClickListener(this));
		v.findViewById(R.id.user_register_send_btn).setOnClickListener(
				new LoginOnClickListener(this));

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Puts the cursor in the id field each time the fragment resumes.
		idField.requestFocus();
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Untracked requests are ignored entirely, so the progress bar is left unchanged for them.
		if (requestList.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
			progressBar.setVisibility(View.GONE);
			requestList.remove(request);

			switch (request.getRequestType()) {
			case 604:
				String message = resultData.getString("com.torlanix.extra.register91");
				UiUtils.showAlertDialog(getActivity(), getString(R.string.login_thanks_for_join), message, 
						true, new MainActivityRedirectListener(this));
				break;
			}
		}
	}
}
