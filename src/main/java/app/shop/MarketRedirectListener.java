/*
 * On a dialog button click, restarts the fragment's shake detector with its current activity.
 */
package app.shop;

import android.content.DialogInterface;

final class MarketRedirectListener implements DialogInterface.OnClickListener
{
	private ECouponShakeFragment fragment;

	MarketRedirectListener( ECouponShakeFragment frag )
	{
		this.fragment = frag;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		fragment.shakeDetector.start( this.fragment.getActivity() );
	}
}
