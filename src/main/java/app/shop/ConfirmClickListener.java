package app.shop;

import android.view.View;

final class ConfirmClickListener implements
		View.OnClickListener {

	private ProductDialogContext owner;

	ConfirmClickListener(ProductDialogContext owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		UrlRouter.openPlainRedirect(this.owner.activity);
	}

}
