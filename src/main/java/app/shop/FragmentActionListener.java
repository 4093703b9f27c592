/*
 * Click listener that passes the hosting activity of a ServiceDescriptionFragment to
 * UrlRouter.openHomeTarget.
 */
package app.shop;

import android.app.Activity;
import android.view.View;

final class FragmentActionListener implements View.OnClickListener {
	private ServiceDescriptionFragment fragment;
	
	FragmentActionListener(ServiceDescriptionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// The activity is looked up at click time rather than stored, so it follows the fragment's
		// current attachment.
		Activity context = this.fragment.getActivity();
		UrlRouter.openHomeTarget(context);
	}
}
