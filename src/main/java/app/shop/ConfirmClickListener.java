/*
 * Click handler that opens the plain redirect route from the activity held by the product dialog
 * context it was given.
 */
package app.shop;

import android.view.View;

final class ConfirmClickListener implements
		View.OnClickListener {

	private MemberCardPanel.ProductDialogContext owner;

	ConfirmClickListener(MemberCardPanel.ProductDialogContext owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		UrlRouter.openPlainRedirect(this.owner.activity);
	}

}
