/*
 * Click handler that opens a confirmation dialog on the owner's activity; OK runs a
 * ClearCartAndExitListener built with this listener, Cancel has no listener, and the dialog is
 * marked not cancelable.
 */
package app.shop;

import android.view.View;

import com.torlanix.shop.s000813.R;

final class LogoutClickListener implements View.OnClickListener {

	LogoutClickListener(MemberCardPanel.ProductDialogContext owner) {
		super();
		this.owner = owner;
	}

	final MemberCardPanel.ProductDialogContext owner;

	@Override
	public void onClick(View v) {

		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
				owner.activity);

		dialogBuilder.setDefaultTitle(R.string.notice);
		dialogBuilder.setMessageRes(R.string.user_confirm_logout);
		dialogBuilder.setPositiveButton(android.R.string.ok,
				new ClearCartAndExitListener(this));
		dialogBuilder.setNegativeButton(android.R.string.cancel, null);
		dialogBuilder.setCancelable(false);

		dialogBuilder.show2();

		
	}
}
