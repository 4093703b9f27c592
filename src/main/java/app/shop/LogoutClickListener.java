package app.shop;

import android.view.View;

import com.torlanix.shop.s000813.R;

final class LogoutClickListener implements View.OnClickListener {

	LogoutClickListener(ProductDialog.ProductDialogContext owner) {
		super();
		this.owner = owner;
	}

	final ProductDialog.ProductDialogContext owner;

	@Override
	public void onClick(View v) {

		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
				owner.activity);

		dialogBuilder.setDefaultTitle(R.string.notice);
		dialogBuilder.setMessageRes(R.string.user_confirm_logout);
		dialogBuilder.addButton(android.R.string.ok,
				new LogoutDialogListener(this));
		dialogBuilder.addButton(android.R.string.cancel, null);
		dialogBuilder.setCancelable(false);

		dialogBuilder.show();

		
	}
}
