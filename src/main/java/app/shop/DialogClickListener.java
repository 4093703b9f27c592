/*
 * When its view is clicked, opens a content fragment from the service-description fragment's
 * activity.
 */
package app.shop;

import android.view.View;

final class DialogClickListener implements View.OnClickListener
{
	private ServiceDescriptionFragment fragment;

	DialogClickListener( ServiceDescriptionFragment f )
	{
		this.fragment = f;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick( View v )
	{
		// Passes null for both content arguments and false with mode 1.
		UrlRouter.openContentFragment( fragment.getActivity(), null, null, false, 1 );
	}

}
