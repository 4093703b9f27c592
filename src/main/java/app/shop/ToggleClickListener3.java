package app.shop;

import android.view.View;

final class ToggleClickListener3 implements View.OnClickListener {

	private ProductDialogContext owner;

	ToggleClickListener3(ProductDialogContext owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		UrlRouter.openRedirectTarget(this.owner.activity);
	}
}
