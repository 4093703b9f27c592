/*
 * Click handler that opens the content page route from the activity held by the product dialog
 * context it was given.
 */
package app.shop;

import android.view.View;

final class ToggleClickListener3 implements View.OnClickListener {

	private MemberCardPanel.ProductDialogContext owner;

	ToggleClickListener3(MemberCardPanel.ProductDialogContext owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		UrlRouter.openContentPage(this.owner.activity);
	}
}
