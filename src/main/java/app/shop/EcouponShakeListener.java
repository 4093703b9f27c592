/*
 * On a dialog button click, builds a type 3013 request from the fragment's coupon id and slave id
 * list arguments and fires it through the fragment.
 */
package app.shop;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

final class EcouponShakeListener implements DialogInterface.OnClickListener
{
	private ECouponShakeFragment fragment;

	EcouponShakeListener( ECouponShakeFragment frag )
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
		int ecouponId = this.fragment.getArguments().getInt( "ecouponshakefragment.ecouponId" );
		String slaveIdListString = this.fragment.getArguments().getString( "ecouponshakefragment.slave.Id.list" );
		// The coupon id is read with getInt, so an absent argument is sent as 0.
		Request request = UrlRouter.buildRequest( 3013, "com.ecoupon.ecoupon.id", ecouponId, "com.ecoupon.slaveid.liststring", slaveIdListString );
		fragment.fireRequest( request );
	}

}
