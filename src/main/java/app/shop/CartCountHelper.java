/*
 * Reads the locally stored shopping-cart count and asks the server for a fresh one. The reader
 * looks up an int in the default shared preferences, and the helper fires a cart request through
 * the RequestSender it was given.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;

public final class CartCountHelper
{
	public RequestSender   requestFragment;
	public CartCountReader cartCountReader;

	public CartCountHelper( FragmentActivity context, RequestSender requestFragment )
	{
		this.requestFragment = requestFragment;
		this.cartCountReader = new CartCountReader( context );
	}

	public static final class CartCountReader
	{
		/**
		 * The preference key holding the cart item count.
		 */
		public static String      countKey    = "shoppingCart.count";
		public SharedPreferences  preferences;

		public CartCountReader( Context context )
		{
			this.preferences = PreferenceManager.getDefaultSharedPreferences( context );
		}

		/**
		 * Returns 0 when the key has never been written, and the stored int otherwise.
		 */
		public final int getCount()
		{
			int cartCount = 0;
			if ( this.preferences.contains( CartCountReader.countKey ) )
			{
				this.preferences.getInt( CartCountReader.countKey, 0 );
				cartCount = this.preferences.getInt( CartCountReader.countKey, 0 );
			}

			return cartCount;
		}
	}

	public final void requestCartCount()
	{
		RequestSender sender = requestFragment;
		// Request type 901 with the fixed shop id 813 sent as the string "813"; memory caching is
		// on, so a repeat request may be answered from cache.
		Request shoppingCartRequest = new Request( 901 );
		shoppingCartRequest.put( "com.torlanix.extra.shopId", Integer.toString( 813 ) );
		shoppingCartRequest.setMemoryCacheEnabled( true );
		sender.fireRequest( shoppingCartRequest );
	}
}
