package app.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.shop.s000813.R;

/**
 * Names the member's referee (settings, "Referee"): the code typed in the dialog is sent with the device's guid
 * (InsertRefereeOperation); once accepted it is kept as refereeName, which the settings page shows.
 */
public class RefereeFragment extends BaseFragment {

	public EditText inputText;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UrlRouter.setActionBarTitle(getSherlockActivity(), getString(R.string.setting_referee_title));
		showInputDialog();
	}

	final void showInputDialog() {
		inputText = new EditText(getActivity());
		inputText.setSingleLine(true);
		inputText.addTextChangedListener(new UpperCaseTextWatcher(this, inputText));

		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.setting_referee_title)
				.setView(inputText)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new GuidClickListener(this))
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();
					}
				})
				.show();
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		if (!requestList.contains(request)) {
			return;
		}
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
		requestList.remove(request);

		ReturnCode returnCode = (ReturnCode) resultData.getParcelable("com.torlanix.extra.returnCode");
		if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
			getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
					.putString("refereeName", inputText.getText().toString()).commit();
			UiUtils.showToast(getActivity(), getString(R.string.setting_referee_msg2));
			getActivity().finish();
		} else {
			UiUtils.showToast(getActivity(), returnCode.Message);
			showInputDialog();
		}
	}

	@Override
	public void onNetworkFailed(Request request) {
		super.onNetworkFailed(request);
		showInputDialog();
	}
}
