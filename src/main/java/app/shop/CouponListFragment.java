/*
 * Shows a list of coupons whose source is picked by a list-type string in the arguments under TAG:
 * the full list, the list the user has received, or the member-only list. onCreate picks the row
 * view class for the adapter. onResume fires the request type that matches the list, and
 * onRequestFinished maps that type back to a result key and fills the same adapter. The received
 * and member-only lists are requested only when an auth cookie is stored; becoming visible without
 * one opens the content screen instead. Tapping a usable coupon replaces the content frame with a
 * detail fragment.
 */
package app.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * 優惠券列表介面，帶入 listType 選擇要載入的優惠券列表型態選擇列表資料
 */
public class CouponListFragment extends BaseRequestListFragment implements AdapterView.OnItemClickListener {

    /**
     * Shop id sent with every list request; read from the arguments, with 813 as the default when
     * absent.
     */
    private int shopId;
    /**
     * Host activity captured in onAttach, which runs before onCreate, so the adapter can be built
     * with it there.
     */
    private Activity mActivity;
    /**
     * Built once and kept while the fragment instance lives, so rows loaded earlier survive view
     * recreation and the count checks in onResume can skip refetching.
     */
    private CouponListAdapter mAdapter;
    /**
     * Argument value under TAG, compared against the three list-type strings in each lifecycle
     * callback; any other value loads nothing.
     */
    private String listType;
    public static final String TAG = CouponListFragment.class.getName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getArguments().getString(TAG);
        // The adapter is built only on first creation: received-list rows use CouponListItem2 and
        // all other lists use CouponListItem. The arguments must hold a list type, since equals is
        // called on it directly.
        if(mAdapter == null) {
            if (listType.equals("com.torlanix.coupon.receiveList")) {
                mAdapter = new CouponListAdapter<CouponListItem2>(mActivity, CouponListItem2.class);
            } else {
                mAdapter = new CouponListAdapter<CouponListItem>(mActivity, CouponListItem.class);
            }
        }
        setHasOptionsMenu(true);
        shopId = getArguments().getInt("com.torlanix.coupon.shopid", 813);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setListAdapter(mAdapter);

        // Only the received list gets the coupon empty-state background.
        if ("com.torlanix.coupon.receiveList".equals(listType)) {
            getListView().getEmptyView().setBackgroundResource(R.drawable.bg_emptysign_coupon);
        }

        getListView().setOnItemClickListener(this);

        Bundle args = getArguments();
        // A title view is created only when the caller passed a title.
        if (args.containsKey("com.torlanix.coupon.shop.title")) {
            UrlRouter.createTitleView(getSherlockActivity(), args.getString("com.torlanix.coupon.shop.title"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if ("com.torlanix.coupon.allList".equals(listType)) {
            // The full list is fetched only while the adapter is empty, so coming back to this
            // screen reuses rows already loaded; memory caching is also enabled on the request.
            if (mAdapter == null || mAdapter.getCount() != 0) {
                return;
            }

            Request request = new Request(1501);
            request.put("com.torlanix.extra.coupon.shopId", String.valueOf(shopId));
            request.setMemoryCacheEnabled(true);
            fireRequest(request);
        } else if ("com.torlanix.coupon.receiveList".equals(listType)) {
            // Login is judged only by whether an auth cookie string is stored in the session
            // preferences.
            boolean isLogin = SessionManager.getInstance(getActivity()).cookieStore.preferences
                    .getString("com.torlanix.cookie.auth", null) != null;
            if (!isLogin) {
                return;
            }

            // Unlike the other two lists, the received list is requested on every resume while
            // logged in, whether or not rows are already shown.
            Request request = new Request(1502);
            request.put("com.torlanix.extra.mylist.shopId", String.valueOf(shopId));
            request.setMemoryCacheEnabled(true);
            fireRequest(request);
        } else if ("com.torlanix.coupon.memberonlyList".equals(listType)) {
            boolean isLogin = SessionManager.getInstance(getActivity()).cookieStore.preferences
                    .getString("com.torlanix.cookie.auth", null) != null;
            if (!isLogin) {
                return;
            }

            // The member-only list is fetched only while logged in and only while the adapter is
            // still empty.
            if (mAdapter != null && mAdapter.getCount() == 0) {
                Request request = new Request(1506);
                request.put("com.torlanix.extra.memberlist.shopId", String.valueOf(shopId));
                request.setMemoryCacheEnabled(true);
                fireRequest(request);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming hidden does nothing; only becoming visible runs the login check.
        if (!isVisibleToUser) {
            return;
        }

        if ("com.torlanix.coupon.receiveList".equals(listType) || "com.torlanix.coupon.memberonlyList".equals(listType)) {
            boolean isLogin = SessionManager.getInstance(getActivity()).cookieStore.preferences
                    .getString("com.torlanix.cookie.auth", null) != null;

            if (!isLogin) {
                // With no auth cookie, a page showing the received or member-only list redirects
                // at once to the content fragment, with no arguments passed.
                UrlRouter.openContentFragment(getActivity(), null, null, false, 0);
            }
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results for requests this fragment did not fire, or has already handled, are ignored;
        // removing the request from pendingRequests means each result is applied once.
        if (pendingRequests.contains(request)) {
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);

            pendingRequests.remove(request);

            // Each request type reads its list from its own result key; an unknown type or a
            // missing key leaves couponList null and the adapter unchanged.
            ArrayList<PhpCouponItem> couponList = null;
            if (request.getRequestType() == 1501) {
                couponList = resultData.getParcelableArrayList("com.torlanix.extra.php.couponList");
            } else if (request.getRequestType() == 1502) {
                couponList = resultData.getParcelableArrayList("com.torlanix.extra.php.couponMyLIST");
            } else if (request.getRequestType() == 1506) {
                couponList = resultData.getParcelableArrayList("com.torlanix.extra.php.couponMemberList");
            }

            if (couponList != null) {
                mAdapter.setItems(couponList);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's items directly; the cast assumes every item is a
        // PhpCouponItem.
        PhpCouponItem couponItem = (PhpCouponItem) mAdapter.getItem(position);

        //去除已經過期的優惠券
        if (!couponItem.coupon.isEnabled || couponItem.coupon.count_limit <= couponItem.coupon.usage_limit) {
            // 判斷是發放優惠券頁面還是我的優惠券頁面
            if (!listType.equals("com.torlanix.coupon.receiveList")) {
                // Reached when the coupon is disabled or its count_limit is at most its
                // usage_limit: outside the received list such taps are ignored, while the received
                // list still opens the detail.
                return;
            }
        }

        // The detail screen gets only the coupon id plus the home-button flag, and the flag is
        // copied only when the caller supplied it.
        Bundle args = new Bundle();
        args.putInt("com.torlanix.coupon.couponId", couponItem.id);
        if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
            args.putBoolean("com.torlanix.extra.loadHomeBtn", getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
        }
        // UiUtils.isZero on the fixed value 813 selects CouponDetailFragment or
        // CouponDetailFragment2; both are added under the CouponDetailBaseFragment tag.
        boolean isZeroShop = UiUtils.isZero(813);
        if (isZeroShop) {
            replaceFragment(Fragment.instantiate(mActivity, CouponDetailFragment.class.getName(), args), CouponDetailBaseFragment.class.getName(), true, null);
        } else {
            replaceFragment(Fragment.instantiate(mActivity, CouponDetailFragment2.class.getName(), args), CouponDetailBaseFragment.class.getName(), true, null);
        }
    }

    /**
     * Swaps the content frame to the given fragment with slide animations and a back-stack entry;
     * the animation and clearStack parameters are not read.
     */
    private void replaceFragment(Fragment fragment, String tag, boolean animation, String clearStack) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        ft.setCustomAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);

        ft.addToBackStack(null);
        ft.replace(R.id.content_frame, fragment, tag);
        // Committing with state loss allowed avoids an exception when the activity has already
        // saved its state, and executePendingTransactions applies the swap right away instead of
        // on a later main-loop pass.
        ft.commitAllowingStateLoss();
        this.getActivity().getSupportFragmentManager().executePendingTransactions();
    }
}
