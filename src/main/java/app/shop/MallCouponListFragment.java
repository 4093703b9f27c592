/*
 * Shows mall coupons grouped by shop in an expandable list and opens coupon screens on clicks.
 * onCreateView wires a CouponListAdapter to the list. onResume sends request 1507 while the
 * adapter holds no model, and onRequestFinished hands the returned MallListModel to the adapter,
 * shows or hides the empty image and expands every group. A group click opens either the shop's
 * full coupon list or a single coupon's detail, depending on the group's count; a child click
 * opens that coupon's detail. Both paths skip disabled or sold-out coupons, and new screens
 * replace the content frame with slide animations on the back stack.
 */
package app.shop;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.MallListModel;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MallCouponListFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	public static final String TAG = MallCouponListFragment.class.getName();
	
	private ExpandableListView		listView;
	private ImageView				emptyView;
	private CouponListAdapter		adapter;

	/**
	 * Reads groups from model.getFeeds() and children from each feed's getLatests(); the fragment
	 * assigns model directly.
	 */
	public static final class CouponListAdapter implements ExpandableListAdapter {

		private LayoutInflater inflater;
		MallListModel model;

		public CouponListAdapter(FragmentActivity activity) {
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getGroupCount() {
			// Counts return 0 when the model or its feeds are missing, so the list can render
			// before data arrives.
			if (model != null && model.getFeeds() != null) {
				return model.getFeeds().size();
			}
			else {
				return 0;
			}
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null feed, or a feed without latests, counts as a group with no children.
			if (model != null && 
				model.getFeeds() != null &&
				model.getFeeds().get(groupPosition) != null && 
				model.getFeeds().get(groupPosition).getLatests() != null) {
				return model.getFeeds().get(groupPosition).getLatests().size();
			}
			else {
				return 0;
			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			if (model != null && 
				model.getFeeds() != null) {
				return model.getFeeds().get(groupPosition);
			}
			else {
				return null;
			}
		}

		/**
		 * Index arguments must be in range; an out-of-range position makes the list's get throw
		 * rather than return null.
		 */
		public PhpCouponItem getCouponItem(int groupPosition, int childPosition) {
			if (model != null && 
					model.getFeeds() != null &&
					model.getFeeds().get(groupPosition) != null && 
					model.getFeeds().get(groupPosition).getLatests() != null) {
					return model.getFeeds().get(groupPosition).getLatests().get(childPosition);
				}
				else {
					return null;
				}
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getCouponItem(groupPosition, childPosition);
		}

		/**
		 * All ids are 0 and hasStableIds is false, so the list cannot tell rows apart by id.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.disount_header_textview, null, false);
			}	
			// Assumes the model is set and the group holds at least one latest coupon, whose shop
			// title fills the header. With a count above 1, the header shows an arrow and reads
			// the more prefix, the shop title and the coupon-name suffix; otherwise it shows only
			// the title and suffix, with no arrow.
			final boolean showShopName = model.getFeeds().get(groupPosition).getCount() > 1;
			
			// A new arrow drawable is created on every call, including for recycled headers.
			ArrowDrawable ad = new ArrowDrawable(Color.parseColor("#999999"));
			if (showShopName) {
				((ImageView)convertView.findViewById(R.id.discount_textview_arrow)).setVisibility(View.VISIBLE);
				((ImageView)convertView.findViewById(R.id.discount_textview_arrow)).setImageDrawable(ad);
				((TextView)convertView.findViewById(R.id.discount_textview_txt)).setText(
						inflater.getContext().getString(R.string.mallcoupon_more) + 
						model.getFeeds().get(groupPosition).getLatests().get(0).getShop().getTitle() + 
						inflater.getContext().getString(R.string.mallcoupon_couponname));
			}
			else {
				((ImageView)	convertView.findViewById(R.id.discount_textview_arrow)).setVisibility(View.GONE);
				((TextView)	convertView.findViewById(R.id.discount_textview_txt)).setText(
						model.getFeeds().get(groupPosition).getLatests().get(0).getShop().getTitle()
						+ inflater.getContext().getString(R.string.mallcoupon_couponname));
			}
			((TextView)	convertView.findViewById(R.id.discount_textview_txt)).setSingleLine();
			((TextView)	convertView.findViewById(R.id.discount_textview_txt)).setEllipsize(TextUtils.TruncateAt.END);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			CouponListItem couponItem;
			// The CouponListItem holder is kept in the view's tag, so recycled rows reuse it
			// instead of building a new view.
			if (convertView == null) {
				couponItem = new CouponListItem();
				convertView = couponItem.createView(inflater.getContext());
				convertView.setTag(couponItem);
			}
			else {
				couponItem = (CouponListItem) convertView.getTag();
			}
			couponItem.bindView(inflater.getContext(), ImageLoader.getInstance(), model.getFeeds().get(groupPosition).getLatests().get(childPosition), null);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEmpty() {
			// Only a missing model counts as empty; a loaded model with no feeds is not empty, so
			// onResume will not fetch again.
			return model == null;
		}

		@Override
		public void onGroupExpanded(int groupPosition) {

		}

		@Override
		public void onGroupCollapsed(int groupPosition) {

		}

		@Override
		public long getCombinedChildId(long groupId, long childId) {
			return 0;
		}

		@Override
		public long getCombinedGroupId(long groupId) {
			return 0;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.coupon_mall_list, container, false);
		listView = (ExpandableListView) rootView.findViewById(R.id.coupon_mall_list);
		emptyView = (ImageView) rootView.findViewById(R.id.empty);
		adapter = new CouponListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);

		return rootView;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fetch runs only while no model has been delivered, so returning to this screen
		// reuses the loaded list.
		if (adapter != null && adapter.isEmpty()) {
			Request request = new Request(1507);
			request.setMemoryCacheEnabled(true);
			fireRequest(request);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Results for requests not in requestList are ignored; a handled request is removed and
		// the progress indicator is hidden.
		if (requestList.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
			requestList.remove(request);
			switch (request.getRequestType()) {
			
			case 1507:
				// A null model is stored as it is and causes the empty image to be shown.
				MallListModel model = resultData.getParcelable("com.torlanix.extra.php.mallcouponList");
				adapter.model = model;
				if (model != null && model.getFeeds() != null && model.getFeeds().size() > 0) {
					emptyView.setVisibility(View.GONE);
				}
				else {
					emptyView.setVisibility(View.VISIBLE);
				}

				//Default expand and show all groups
				int groupCount = adapter.getGroupCount();
				// Groups are counted from 1 and expanded at i-1, so for 3 groups, positions 0, 1
				// and 2 are expanded.
				for (int i = 1; i <= groupCount; i++) {
					listView.expandGroup(i-1);
				}
				break;

			default:
				break;
			}
		}

	}


	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Uses the group's first coupon: its shop id and title for the full list, or the coupon
		// itself when the group holds only one.
		final PhpCouponItem couponItem = adapter.getCouponItem(groupPosition, 0);
		// When the count is above 1, the click opens the shop's full coupon list and passes the
		// home button flag along if this fragment's own arguments carry it.
		final boolean showShopName = adapter.model.getFeeds().get(groupPosition).getCount() > 1;
		
		if (showShopName) {
			Bundle bundle = new Bundle();
			bundle.putString(CouponListFragment.TAG, "com.torlanix.coupon.allList");
			bundle.putInt("com.torlanix.coupon.shopid", adapter.getCouponItem(groupPosition, 0).getShop().getId());
			bundle.putString("com.torlanix.coupon.shop.title", adapter.getCouponItem(groupPosition, 0).getShop().getTitle());
			if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
				bundle.putBoolean("com.torlanix.extra.loadHomeBtn", getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
			}
			final Fragment fragment = Fragment.instantiate(getActivity(), CouponListFragment.class.getName(), bundle);
			replaceFragment(fragment, CouponListFragment.class.getName(), true, null);
		}
		else {
			// Sold out means count_limit is not above usage_limit: count_limit 100 with
			// usage_limit 100 is sold out, and the click does nothing.
			final boolean isCouponDisabledOrSoldOut = !couponItem.coupon.isEnabled || couponItem.coupon.count_limit <= couponItem.coupon.usage_limit;
			if (isCouponDisabledOrSoldOut) {
				return true;
			}
			else {
				openCouponDetail(couponItem);
			}
		}
		// Returning true on every path consumes the click, so tapping a group never expands or
		// collapses it.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		final PhpCouponItem couponItem = adapter.getCouponItem(groupPosition, childPosition);
		final boolean isCouponDisabledOrSoldOut = !couponItem.coupon.isEnabled || couponItem.coupon.count_limit <= couponItem.coupon.usage_limit;
		if (isCouponDisabledOrSoldOut) {
			return true;
		}
		else {
			openCouponDetail(couponItem);
		}
		// Returning true marks the child click as handled.
		return true;
	}
	
	/**
	 * Passes the coupon id and, when present, the home button flag to the detail screen.
	 */
	private void openCouponDetail(final PhpCouponItem couponItem) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.torlanix.coupon.couponId", couponItem.id);
		if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
			bundle.putBoolean("com.torlanix.extra.loadHomeBtn", getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
		}
		// The result of UiUtils.isZero for the fixed argument picks which of two detail fragment
		// classes is shown; both are added under the CouponDetailBaseFragment tag, so either can
		// be found by the same name.
		if (UiUtils.isZero(813)) {
			final Fragment fragment = Fragment.instantiate(getActivity(), CouponDetailFragment.class.getName(), bundle);
			replaceFragment(fragment, CouponDetailBaseFragment.class.getName(), true, null);
		}
		else {
			final Fragment fragment = Fragment.instantiate(getActivity(), CouponDetailFragment2.class.getName(), bundle);
			replaceFragment(fragment, CouponDetailBaseFragment.class.getName(), true, null);
		}
	}
	
	private void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, String stackName) {
		final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);
		// The transaction is always added to the back stack without a name, so Back returns to the
		// coupon list.
		ft.addToBackStack(null);
		ft.replace(R.id.content_frame, fragment, tag);
		// commitAllowingStateLoss lets the commit go through even after the activity has saved its
		// state, and executePendingTransactions applies it at once rather than on a later pass of
		// the main loop.
		ft.commitAllowingStateLoss();
		getActivity().getSupportFragmentManager().executePendingTransactions();
	}

}
