/*
 * Base for screens that show an e-coupon member list. A subclass inflates its layout through
 * inflateLayout, which caches the progress bar, empty view, list and header. bindMemberList then
 * switches between the empty state and the list and calls the subclass's refreshList.
 * selectPosition sets the selectable flag and selectedPosition together for subclasses to read.
 * Tapping the header opens the how-to-use page in a BrowserFragment that slides in from the right
 * and goes on the back stack.
 */
package app.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torlanix.data.model.ECouponMemberList;
import com.torlanix.shop.s000813.R;

abstract class ECouponMemberHolder implements View.OnClickListener {
	
	protected Fragment fragment;
	private boolean isSeleborder = false;

	private ProgressBar loadingBar;
	private View emptyView;
	private View headerView;
	
	protected ECouponMemberList memberList;
	protected ListView listView;
	protected int selectedPosition;
	
	public ECouponMemberHolder(Fragment fragment) {
		this.fragment = fragment;
	}
	
	
	protected final void setSelectable(boolean selectable) {
		isSeleborder = selectable;
	}
	
	protected final boolean isSelectable() {
		return isSeleborder;
	}

	protected final View inflateLayout(int layoutRes, LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(layoutRes, container, false);
		loadingBar = (ProgressBar)view.findViewById(R.id.shopping_cart_list_progressbar);
		emptyView = (View)view.findViewById(R.id.empty_view);
		listView = (ListView)view.findViewById(R.id.ecoupon_promotionlist_listview);
		headerView = (View)view.findViewById(R.id.ecoupon_prmotion_headview);
		// The holder itself handles header taps, through onClick below.
		headerView.setOnClickListener(this);
		return view;
	}
	
	/**
	 * Needs inflateLayout to have run first, because it uses the cached views. An empty
	 * ECouponList hides the header and list and shows the empty view; otherwise refreshList fills
	 * the list. The progress bar is hidden in both cases.
	 */
	public final void bindMemberList(ECouponMemberList memberList) {
		this.memberList = memberList;
		if (this.memberList.ECouponList.size() == 0) {
			this.headerView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		} else {
			this.headerView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
			refreshList();
		}
		this.loadingBar.setVisibility(View.GONE);
	}
	
	/**
	 * Used when no list arrives; it leaves the visibility of the header and list as it was.
	 */
	public final void showEmptyState() {
		this.loadingBar.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
	}


    public final void selectPosition(int position) {
        this.setSelectable(true);
        this.selectedPosition = position;
    }

	abstract View createView(LayoutInflater inflater, ViewGroup container);
	protected abstract void refreshList();

    @Override
    public void onClick(View v) {
        FragmentActivity activity = this.fragment.getActivity();
        FragmentNavigator navigator = new FragmentNavigator(this.fragment.getActivity());
        navigator.fragment = BrowserFragment.newInstance(AppUrls.ecouponHowToUseUrl, false);
        navigator = navigator.setAnimation(TransitionAnimation.TransitionType.FromRightToLeft);
        navigator.addToBackStack = true;
        UiUtils.executeTransaction(activity, navigator);

    }
}
