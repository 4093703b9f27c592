/*
 * Fetches the app's announcement list for one shop and parses it into an Announcement model for
 * the request service. The request's platform, shop id, app version and OS version extras become
 * query parameters of a GET call. The JSON reply body is parsed with the shared Gson instance and
 * returned in a Bundle. The nested builder collects a title, message and positive-button listener
 * and shows them in an error dialog fragment, and also builds an intent that opens this app's
 * store page.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.Announcement;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class AnnouncementOperation implements RequestService.Operation
{
	@Override
	public final Bundle execute( Context context, Request request )
	{
		// Each value comes straight from a request extra, so an absent extra is sent as a null
		// parameter value.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add( new BasicNameValuePair( "platform", request.getString( "com.torlanix.extra.platform" ) ) );
		params.add( new BasicNameValuePair( "shopId", request.getString( "com.torlanix.extra.shopId" ) ) );
		params.add( new BasicNameValuePair( "appVersion", request.getString( "com.torlanix.extra.appver" ) ) );
		// The OS version gets an "Android_" prefix, so a version extra of "4.4" is sent as
		// "Android_4.4".
		params.add( new BasicNameValuePair( "osVersion", "Android_" + request.getString( "com.torlanix.extra.osver" ) ) );

		NetworkConnection conn = new NetworkConnection( context, "https://cdn.shop-api.example/webapi/AppAnnouncement/GetAppAnnouncementList" );
		conn.setMethod( NetworkConnection.Method.GET );
		conn.setParameters( params );

		// The same query is rebuilt by hand as one string and handed to checkCallerStack; it must
		// be edited together with the parameter list above.
		UiUtils.checkCallerStack( "https://cdn.shop-api.example/webapi/AppAnnouncement/GetAppAnnouncementList?platform=" + request.getString( "com.torlanix.extra.platform" ) + "&shopId=" + request.getString( "com.torlanix.extra.shopId" ) + "&appVersion=" + request.getString( "com.torlanix.extra.appver" ) + "&osVersion=" + "Android_" + request.getString( "com.torlanix.extra.osver" ) );

		NetworkConnection.ConnectionResult result = conn.execute();
		UiUtils.checkCallerStack( result.body );

		// The raw body goes to Gson unchecked, so the returned model depends entirely on the
		// server's JSON shape.
		Announcement dataObject = AppUrls.gson.fromJson( result.body, Announcement.class );

		Bundle returnBundle = new Bundle();
		// Callers read the parsed announcement back under this key.
		returnBundle.putParcelable( "com.torlanix.extra.mix.member", dataObject );
		return returnBundle;
	}

	/**
	 * Fields are public and setters return this, so a dialog can be built in one chain ending in
	 * show3.
	 */
	public static class ErrorDialogBuilder
	{
		public String            message;
		public DialogInterface.OnClickListener   listener;
		public FragmentActivity activity;
		public String            title;

		/**
		 * Leaves activity null, so the resource-based setters and show3 need the activity field
		 * set first.
		 */
		public ErrorDialogBuilder()
		{
		}

		public ErrorDialogBuilder( FragmentActivity a )
		{
			this.activity = a;
			// The title starts as the generic error title and is replaced only if a title setter
			// is called.
			this.title = this.activity.getString( R.string.dialog_error_title );
		}

		public ErrorDialogBuilder setTitleRes( int resId )
		{
			this.title = this.activity.getString( resId );
			return this;
		}

		public ErrorDialogBuilder setTitle( String title )
		{
			this.title = title;
			return this;
		}

		public ErrorDialogBuilder setMessageRes( int resId )
		{
			this.message = this.activity.getString( resId );
			return this;
		}

		public ErrorDialogBuilder setMessage( String message )
		{
			this.message = message;
			return this;
		}

		public ErrorDialogBuilder setPositiveListener( DialogInterface.OnClickListener listener )
		{
			this.listener = listener;
			return this;
		}

		/**
		 * Needs the activity set, since the fragment manager and resource strings both come from
		 * it.
		 */
		public void show3()
		{
			FragmentManager fm = this.activity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Looks up any dialog already shown under the same tag that the new dialog is shown
			// with below.
			Fragment preFrag = fm.findFragmentByTag( "com.torlanix.dialog.errorDialog" );
			if ( null != preFrag )
			{
				ft.remove( preFrag );
			}
			ft.addToBackStack( null );
			ErrorDialogFragment.newInstance( this.title, this.message, this.listener ).show( fm, "com.torlanix.dialog.errorDialog" );
		}

		/**
		 * Builds a view intent for a market URI made of the market scheme and this app's package
		 * name, so the store opens on this app's own page.
		 */
		public static Intent createMarketIntent( Activity activity )
		{
			String packageName = activity.getPackageName();
			String url = "market://details?id=" + packageName.toString();
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
			return intent;
		}
	}

}
