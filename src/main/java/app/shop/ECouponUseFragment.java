/*
 * Shows the e-coupons that can be applied to a shopping cart and records the one the user picks on
 * the cart object. The cart and a flag come in as arguments: with the flag set, a login dialog is
 * shown; otherwise a coupon-list request is fired, and its reply builds the list adapter. A pick
 * event from the event bus stores the picked coupon id and fires the request again, so the
 * reloaded list shows that coupon animated in its old place. Choosing a coupon or pressing the use
 * button writes SelectedECouponSlaveId into the shared cart and pops the back stack.
 */
package app.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.data.model.ECouponCouponInfo;
import com.torlanix.data.model.ECouponMemberList;
import com.torlanix.data.model.ShoppingCartData;
import com.torlanix.ecoupon.ECouponMyECouponExpandAdapter;
import com.torlanix.event.PickECouponSuccessEvent;
import com.torlanix.shop.s000813.R;

public final class ECouponUseFragment extends BaseRequestListFragment
																			implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Taken from the arguments; when true, the list request is skipped in favour of the login
	 * dialog.
	 */
	private boolean                                shouldShowDialog;
	private FrameLayout                            progressContainer;
	/**
	 * The cart passed in by the caller; selection changes are written into this same object, so
	 * the caller sees them after the pop.
	 */
	private ShoppingCartData                       shoppingCart;
	private Button																 useButton;
	private View 																	 emptyView;
	/**
	 * Carries a picked coupon id from the pick event to the next list reply.
	 */
	private SelectionState                         selectionState                    = new SelectionState();

	@Override
	public final void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		this.shoppingCart = ( ShoppingCartData ) getArguments().get( "com.torlanix.ecoupon.shoppingCart" );
		// The cast unboxes a Boolean, so this argument must be present or a NullPointerException
		// is thrown.
		this.shouldShowDialog = ( Boolean ) getArguments().get( "com.torlanix.ecoupon.shouldShowDialog" );
		setHasOptionsMenu( true );
	}

	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState )
	{
		View mainView = inflater.inflate( R.layout.ecoupon_useecoupon_layout, container, false );
		TextView smallText = ( TextView ) mainView.findViewById( R.id.ecoupon_tab );
		// The tab label is two lines: the plain tab title, then a grey second line sized from
		// 15sp.
		ColorSpanBuilder colorText = new ColorSpanBuilder( new StringTextSource( this.getString( R.string.ecoupon_listTab_bottom ) ), Color.parseColor( "#999999" ) );
		TextSource spanText = new AbsoluteSizeSpanText( colorText, UiUtils.pxToDip( UiUtils.spToPx( 15 ) ) );
		smallText.setText( TextUtils.concat( this.getString( R.string.ecoupon_listTab ) + "\n", spanText.getText() ) );
		this.progressContainer = ( FrameLayout ) mainView.findViewById( R.id.ecoupon_progressbar_container );
		this.emptyView = mainView.findViewById( R.id.empty_view );
		this.useButton = ( Button ) mainView.findViewById( R.id.ecoupon_detail_status_btn );
		// The use button is shown only when the cart already holds coupons; otherwise a later pick
		// event makes it visible.
		if ( this.shoppingCart.ECouponList.size() > 0 )
		{
			this.useButton.setVisibility( View.VISIBLE );
			this.useButton.setOnClickListener( this );
		}
		if ( this.shouldShowDialog )
		{
			new LoginDialog.LoginDialogBuilder( this.getActivity() ).show();
		}
		else
		{
			// The progress overlay stays until the 3011 reply arrives.
			this.progressContainer.setVisibility( View.VISIBLE );
			Request iRequest = UrlRouter.buildSpecRequest( this.shoppingCart.ShopId );
			this.fireRequest( iRequest );
		}
		return mainView;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
    	UrlRouter.sendScreenViewWithCustomData( "購物車內我的折價券" );
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// hook refresh event
		EventBus bus = EventBus.getInstance();
		// Registered while resumed and unregistered in onPause, so pick events arrive only while
		// this fragment is in the foreground.
		bus.register( this, bus.defaultMethodName, false, 0 );

		// The flag only changes the boolean passed to the title helper; the title text is the same
		// in both branches.
		if ( this.getArguments().getBoolean( "com.torlanix.extra.loadHomeBtn" ) )
		{
			UiUtils.setActionBarTitle( this.getSherlockActivity().getSupportActionBar(), this.getActivity(), true, String.format( this.getString( R.string.ecoupon_myecoupon ), this.shoppingCart.ShopName ) );
		}
		else
		{
			UiUtils.setActionBarTitle( this.getSherlockActivity().getSupportActionBar(), this.getActivity(), false, String.format( this.getString( R.string.ecoupon_myecoupon ), this.shoppingCart.ShopName ) );
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		EventBus.getInstance().unregister( this );
	}

	@Override
	public final void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
	{
		super.onCreateOptionsMenu( menu, inflater );
		inflater.inflate( R.menu.ecoupon_keyincoupon, menu );
		MenuItem item = menu.findItem( R.id.action_txt );
		TextView keyinView = ( TextView ) item.getActionView().findViewById( R.id.ecoupon_keyin );
		keyinView.setText( this.getString( R.string.ecoupon_keyincoupon ) );
		// The menu item uses a custom action view, so the click is wired on its inner text view
		// rather than left to onOptionsItemSelected.
		keyinView.setOnClickListener( new MenuItemClickListener( ECouponUseFragment.this, item ) );
	}

	@Override
	public final boolean onOptionsItemSelected( MenuItem item )
	{
		switch ( item.getItemId() )
		{
			case R.id.action_txt:
				new LoginDialog.LoginDialogBuilder( this.getActivity() ).show();
				return true;
		}
		return super.onOptionsItemSelected( item );
	}

	@Override
	public final void onRequestFinished( Request request, Bundle resultData )
	{
		// Replies to requests this fragment did not fire, or already handled, are ignored.
		if ( pendingRequests.contains( request ) )
		{
			pendingRequests.remove( request );
		}
		else
		{
			return;
		}
		switch ( request.getRequestType() )
		{
			case 3011:
				ECouponMemberList couponList = ( ECouponMemberList ) resultData.getParcelable( "com.torlanix.extra.membercouponlist.shoppingcart" );
				this.progressContainer.setVisibility( View.GONE );
				// Only the first coupon group is used: its coupons replace the cart's list, and an
				// empty reply leaves the list and empty view unchanged.
				if ( couponList.ECouponList.size() != 0 )
				{
					this.shoppingCart.ECouponList = couponList.ECouponList.get( 0 ).ECouponList;
					this.emptyView.setVisibility( View.GONE );
					this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility( false );
					ECouponUseAdapter couponAdapter = new ECouponUseAdapter( this, couponList, this.shoppingCart.SelectedECouponSlaveId );
					// After a pick, the matching coupon is swapped for its animated form at the
					// same index. For example, picked id 42 found at index 2 is removed and its
					// animated copy inserted at index 2, so list order is kept.
					if ( selectionState.pendingSelect )
					{
						int couponId = selectionState.selectedId;
						int index = 0;
						ECouponCouponDetail item = null;
						for ( int i = 0; i < ( ( ECouponCouponInfo ) couponAdapter.couponInfos.get( 0 ) ).ECouponList.size(); i++ )
						{
							ECouponCouponDetail detail = ( ( ECouponCouponInfo ) couponAdapter.couponInfos.get( 0 ) ).ECouponList.get( i );
							if ( detail.Id == couponId )
							{
								item = detail;
								index = i;
								break;
							}
						}
						if ( item != null )
						{
							ECouponMyECouponExpandAdapter.AnimationECouponCouponDetail animDetail = item.convertToAnimation();
							( ( ECouponCouponInfo ) couponAdapter.couponInfos.get( 0 ) ).ECouponList.remove( item );
							( ( ECouponCouponInfo ) couponAdapter.couponInfos.get( 0 ) ).ECouponList.add( index, animDetail );
						}
						// Cleared even when no coupon matched, so the animation is tried for one
						// reply only.
						selectionState.pendingSelect = false;
					}
					this.setListAdapter( couponAdapter );
					this.getListView().setOnItemClickListener( this );
					this.getListView().setVisibility( View.VISIBLE );
				}
				break;
		}
	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// The row's coupon id becomes the cart's selection before the fragment closes.
		ECouponCouponDetail usageECouponCouponDetail = ( ECouponCouponDetail ) this.getListAdapter().getItem( position );
		this.shoppingCart.SelectedECouponSlaveId = usageECouponCouponDetail.Id;
		ECouponUseAdapter adapter = ( ECouponUseAdapter ) this.getListAdapter();
		// checkState holds only the last checked row's mark, so the previous mark is hidden before
		// the new one is shown.
		if ( adapter.checkState.view != null )
		{
			adapter.checkState.view.setVisibility( View.INVISIBLE );
		}
		view.findViewById( R.id.ecoupon_checkbtn ).setVisibility( View.VISIBLE );
		adapter.checkState.view = view.findViewById( R.id.ecoupon_checkbtn );
		this.getActivity().getSupportFragmentManager().popBackStackImmediate();
	}

	@Override
	public final void onClick( View v )
	{
		// Storing 0 clears any coupon selection on the cart before returning.
		this.shoppingCart.SelectedECouponSlaveId = 0;
		this.getActivity().getSupportFragmentManager().popBackStackImmediate();
	}

	public final void onEventMainThread( PickECouponSuccessEvent event )
	{
		UiUtils.checkCallerStack( "refreshEvent " + event.getCode().Data );
		// The event data is parsed with Integer.valueOf, so text that is not a number throws
		// NumberFormatException.
		selectionState.selectedId = Integer.valueOf( event.getCode().Data );
		selectionState.pendingSelect = true;
		this.progressContainer.setVisibility( View.VISIBLE );
		Request iRequest = UrlRouter.buildSpecRequest( this.shoppingCart.ShopId );
		this.fireRequest( iRequest );
		// A successful pick means the cart now has a coupon, so the use button is made available
		// even if it was hidden at creation.
		if ( this.useButton.getVisibility() != View.VISIBLE )
		{
			this.useButton.setVisibility( View.VISIBLE );
			this.useButton.setOnClickListener( this );
		}
	}

	public final static class ViewHolder
	{
		View view;
	}

	/**
	 * The fragment creates this through the no-argument constructor, so owner stays null and
	 * pendingSelect starts false.
	 */
	public class SelectionState
	{
		int                        selectedId;
		private ECouponUseFragment owner;
		boolean                    pendingSelect;

		public SelectionState()
		{
		}

		SelectionState( ECouponUseFragment owner )
		{
			this.owner = owner;
			this.pendingSelect = false;
		}
	}

}
