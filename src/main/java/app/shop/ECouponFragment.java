/*
 * Shows the member's e-coupons, delegating layout and binding to one of two presenters picked when
 * the view is created. Each resume registers on the event bus and requests the coupon list; each
 * pause unregisters, so events arrive only while the fragment is resumed. A finished list request
 * updates the presenter, may save new feedback coupons, and posts an event carrying the coupon
 * count. A successful pick moves the presenter's selection and reloads the list.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ECouponCouponInfo;
import com.torlanix.data.model.ECouponMemberList;
import com.torlanix.event.ECouponLoginEvent;
import com.torlanix.event.PickECouponSuccessEvent;

public final class ECouponFragment extends BaseFragment {

    /**
     * Holds either the list or the simple presenter, chosen in onCreateView; every later call goes
     * through this shared interface.
     */
    private ECouponMemberHolder presenter;

    private ECouponMemberList memberCouponList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // UiUtils.isZero(813) picks the presenter here and also picks the counting rule in
        // onRequestFinished, so both places stay in the same mode.
        boolean isNormal = UiUtils.isZero(813);
        if (isNormal) {
            presenter = new ECouponListFragment(this);
        } else {
            presenter = new ECouponSimpleView(this);
        }
        return presenter.createView(inflater, container);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Refetches the coupon list on every resume, not just the first, so returning to the
        // screen shows fresh data.
        fireRequest(UrlRouter.buildSpecTypeRequest(813));
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // With no auth cookie, a content fragment is opened with the access-token flag set
            // instead of showing coupons.
            String token = AuthManager.getInstance(getActivity()).getAuthCookie();
            if (token == null) {
                Bundle param = new Bundle();
                param.putBoolean("bundle.should.accesstoken", true);
                UrlRouter.openContentFragment(getActivity(), null, param, true, 0);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this fragment fired and still tracks are handled; each is removed before
        // use so a repeated callback is ignored.
        if (requestList.contains(request)) {
            requestList.remove(request);
            switch (request.getRequestType()) {

                case 3000:
                    memberCouponList = resultData.getParcelable("com.torlanix.extra.membercouponlist");
                    // A null result or a null inner list falls through to the empty state, and no
                    // count event is posted.
                    if (memberCouponList != null && memberCouponList.ECouponList != null) {
                        LineShareHelper lineShareHelper = new LineShareHelper(getActivity());
                        // Feedback coupons are saved only when the helper reports new ones,
                        // avoiding rewrites of unchanged data.
                        if (lineShareHelper.hasNewFeedbackCoupon(memberCouponList)) {
                            lineShareHelper.saveFeedbackCoupons(memberCouponList);
                        }
                        presenter.bindMemberList(memberCouponList);
                        ECouponLoginEvent event = new ECouponLoginEvent();
                        // In the first mode the count sums every group's coupons, so groups
                        // holding 2 and 3 coupons give "5". Otherwise only the first group counts,
                        // and an empty outer list gives "0".
                        if (UiUtils.isZero(813)) {
                            int eCouponNumber = 0;
                            if (memberCouponList != null && memberCouponList.ECouponList != null) {
                                for (ECouponCouponInfo info : memberCouponList.ECouponList) {
                                    eCouponNumber += info.ECouponList.size();
                                }
                            }
                            event.setEcouponNumber(String.valueOf(eCouponNumber));
                        } else {
                            if (memberCouponList.ECouponList.size() > 0) {
                                event.setEcouponNumber(String.valueOf(memberCouponList.ECouponList.get(0).ECouponList.size()));
                            } else {
                                event.setEcouponNumber("0");
                            }
                        }
                        EventBus.getDefault().post(event);
                    } else {
                        presenter.showEmptyState();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public final void onEventMainThread(PickECouponSuccessEvent event) {
        // An empty Data string skips reselection. Any other value must parse as an integer, or
        // Integer.valueOf throws NumberFormatException before the reload.
        if (!event.getCode().Data.equals("")) {
            presenter.selectPosition(Integer.valueOf(event.getCode().Data));
        }
        fireRequest(UrlRouter.buildSpecTypeRequest(813));
    }
}
