/*
 * Keeps the set of favourite sale pages in a private preference file, with one entry per page id,
 * and updates it from request results. Add (800) and remove (803) replies update the store, show a
 * toast and post an "onTraceItemAddOrRemoveSuccess" event on the event bus. A full server list can
 * replace the store at once. A static helper also picks a horizontal-list adapter by Android
 * version.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.TraceSalePage;
import com.torlanix.data.model.apiparams.SalePageItemValues;
import com.torlanix.shop.s000813.R;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.ArrayList;

public class FavoriteStore
{
	private   Context        context;
	/**
	 * Each entry uses the page id as a string key and the same id as its int value, so lookups
	 * need only the key.
	 */
	public SharedPreferences favoritePrefs;

	/**
	 * Leaves the preferences null, so every instance method needs the context constructor.
	 */
	public FavoriteStore()
	{

	}

	public FavoriteStore( Context c )
	{
		context = c;
		favoritePrefs = context.getSharedPreferences( "FavoritePreference", Context.MODE_PRIVATE );
	}

	public final void handleFavoriteResult( Request request, Bundle aResultData )
	{
		SalePageItemValues favoriteResultData;
		switch ( request.getRequestType() )
		{
			case 800:
				favoriteResultData = ( SalePageItemValues ) aResultData.getParcelable( "com.torlanix.extra.traceSalePageItem" );
				// The id arrives as a string, so a non-numeric id throws NumberFormatException
				// here.
				int tSalePageId = Integer.valueOf( favoriteResultData.salePageId );
				favoritePrefs.edit().putInt( String.valueOf( tSalePageId ), tSalePageId ).apply();
				UiUtils.showShortToast( context, context.getString( R.string.toast_favorite_add_success ) );
				EventBus.getInstance().post( "onTraceItemAddOrRemoveSuccess" );
				break;
			case 803:
				// Removal takes the id from a plain string extra instead of the parcelable used
				// for adding.
				tSalePageId = Integer.valueOf( aResultData.getString( "com.torlanix.extra.traceSalePageId" ) ).intValue();
				favoritePrefs.edit().remove( String.valueOf( tSalePageId ) ).apply();
				UiUtils.showShortToast( context, context.getString( R.string.toast_favorite_cancel ) );
				EventBus.getInstance().post( "onTraceItemAddOrRemoveSuccess" );
				break;

		}

	}

	/**
	 * Chooses by SDK level: 16 and above gets the Api16 adapter, 14 and 15 get the Api14 adapter,
	 * and anything lower gets the base one.
	 */
	public static HListViewAdapter createHListAdapter( AbsHListView aHListView )
	{
		if ( Build.VERSION.SDK_INT >= 16 )
		{
			return new HListViewAdapterApi16( aHListView );
		}
		if ( Build.VERSION.SDK_INT >= 14 )
		{
			return new HListViewAdapterApi14( aHListView );
		}
		return new HListViewAdapter( aHListView );
	}

	public final boolean isFavorite( int salePageId )
	{
		return favoritePrefs.contains( String.valueOf( salePageId ) );
	}

	public final void addFavorite( Integer salePageId )
	{
		favoritePrefs.edit().putInt( String.valueOf( salePageId ), salePageId ).apply();
	}

	/**
	 * The editor clears every entry before the loop, so after apply the store holds exactly the
	 * listed ids; an empty list empties it.
	 */
	public final void saveTraceList( ArrayList<TraceSalePage> aTraceList )
	{
		SharedPreferences.Editor favPrefsEditor = favoritePrefs.edit();
		favPrefsEditor.clear();
		for ( TraceSalePage trace : aTraceList )
		{
			int salePageId = trace.SalePageId;
			String salePageIdStr = String.valueOf( salePageId );
			favPrefsEditor.putInt( salePageIdStr, salePageId );
		}
		favPrefsEditor.apply();
	}

}
