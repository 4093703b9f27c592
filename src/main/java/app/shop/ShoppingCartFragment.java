/*
 * Shows one shop's cart as a list with a spacer, a footer and a summary row, plus a bar with the
 * total and a next-step button. Requests leave through fireRequest and return in
 * onRequestFinished, which handles only requests still pending and branches on type: 909 loads the
 * cart, 904 replaces it, 903 triggers a re-sync, 906 drops deleted items, 800 records favourites,
 * 907 checks out and 500 opens product pictures. CartState.ready gates checkout, kCouponPending
 * makes onResume re-sync after the coupon page, and EventBus delivers coupon events between
 * onResume and onPause.
 */
package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.data.model.SalePage;
import com.torlanix.data.model.ShoppingCartData;
import com.torlanix.data.model.ShoppingCartSalePageV3;
import com.torlanix.data.model.ShoppingCartV3;
import com.torlanix.data.model.apiparams.SalePageItemValues;
import com.torlanix.event.ShoppingCartSalePageOnModifyEvent;
import com.torlanix.event.ShoppingCartSelectCouponEvent;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public class ShoppingCartFragment extends BaseRequestListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CartFooterView.FooterListener {

    /**
     * Says whether the held cart may be checked out. It becomes true after a successful 909 or any
     * 904 result, and false while a 904 is in flight and after checkout succeeds.
     */
    public static final class CartState {
        boolean ready = false;
    }

    private CartState state;
    private ShoppingCartAdapter adapter;
    /**
     * Null until the first 909 result and again after a successful checkout; onResume fetches the
     * cart whenever this is null.
     */
    private ShoppingCartV3 cart;

    /**
     * The shop id and name travel in the arguments: onResume reads the id, defaulting to 813, and
     * onActivityCreated reads the name.
     */
    public static final ShoppingCartFragment newInstance(int shopId, String shopName) {
        ShoppingCartFragment o = new ShoppingCartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.shoppingcartv3.shopId", shopId);
        bundle.putString("com.torlanix.shoppingcartv3.shopName", shopName);
        o.setArguments(bundle);
        return o;
    }

    private CartFooterView footerView;
    private CartSummaryView summaryView;
    private ViewGroup summaryBar;
    private TextView totalPaymentText;
    private ProgressBar progressBar;
    private CartCountHelper presenter;
    private FavoriteStore favoritePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        state = new CartState();
        adapter = new ShoppingCartAdapter(getActivity());
        // The adapter sends its own requests through this fragment, so their results also arrive
        // in onRequestFinished.
        adapter.requestSender = this;

        this.favoritePrefs = new FavoriteStore(this.getActivity());

        this.presenter = new CartCountHelper(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shopping_cart_salepage_list, container, false);
        this.summaryBar = (ViewGroup) rootView.findViewById(R.id.summary_bar);
        this.totalPaymentText = (TextView) rootView.findViewById(R.id.total_payment);
        rootView.findViewById(R.id.next_step_btn).setOnClickListener(this);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A blank 10dp TextView pads the bottom of the list ahead of the real footers.
        TextView v = new TextView(getActivity());
        v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, UiUtils.dipToPx(10)));
        // All footers are added before setListAdapter, which older ListView versions require.
        getListView().addFooterView(v);

        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        footerView = (CartFooterView) inflater.inflate(R.layout.shopping_cart_salepage_list_footer, null);
        footerView.footerListener = this;
        footerView.requestManager = this;
        getListView().addFooterView(footerView);
        summaryView = new CartSummaryView(getActivity());
        // Added with isSelectable false, so the summary row cannot be clicked as an item.
        getListView().addFooterView(summaryView, null, false);

        setListAdapter(adapter);

        getListView().setOnItemClickListener(this);

        // Stays false unless the arguments carry the flag; newInstance never sets it.
        boolean loadHomeBtn = false;
        if (getArguments() != null) {
            loadHomeBtn = getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
        }
        String shopName = null;
        if (getArguments() != null) {
            shopName = getArguments().getString("com.torlanix.shoppingcartv3.shopName");
        }
        // With no arguments or no shop name, the generic cart title string is used.
        if (shopName == null) {
            shopName = this.getString(R.string.actionbar_title_cart);
        }
        UiUtils.setActionBarTitle(getSherlockActivity().getSupportActionBar(), getActivity(), loadHomeBtn, shopName);

        presenter.requestCartCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        UrlRouter.setScreenName2("商店購物車");
        UrlRouter.sendScreenView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // sticky registration, so a pending coupon selection event is delivered
        EventBus eventBus = EventBus.getDefault();
        eventBus.register(this, eventBus.defaultMethodName, true, 0);

        // With no cart, request 909 fetches it, using the shop id from the arguments or 813. If a
        // cart is already held, it is re-synced only when the coupon page has been opened since
        // the last 904 result.
        if (cart == null) {
            int shopId = 813;
            if (getArguments() != null) {
                shopId = getArguments().getInt("com.torlanix.shoppingcartv3.shopId", 813);
            }
            Request request = new Request(909);
            request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
            request.setMemoryCacheEnabled(true);
            fireRequest(request);
            progressBar.setVisibility(View.VISIBLE);
        } else if (kCouponPending) {
            fireRequest(UrlRouter.buildCartSyncRequest(cart.Data));
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoing the registration here means coupon events are handled only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        // Clears the screen name set in onStart once the fragment stops.
        UrlRouter.setScreenName2(null);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // bindCart dereferences these views, so it must only run while the view exists.
        this.footerView = null;
        this.summaryView = null;
        this.summaryBar = null;
        super.onDestroyView();
    }

    /**
     * Set by showCouponPage and cleared by a 904 result; it tells onResume to re-sync the held
     * cart.
     */
    private boolean kCouponPending;

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // A result whose request is no longer pending, for example one already handled, is
        // ignored.
        if (pendingRequests.contains(request)) {
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            // The indicators are hidden before any follow-up request; the 903, 906 and 800
            // branches do not show the bar again for the requests they fire.
            progressBar.setVisibility(View.GONE);

            pendingRequests.remove(request);
            switch (request.getRequestType()) {
                case 909: {
                    ShoppingCartV3 shoppingCartData = resultData.getParcelable("com.torlanix.extra.shoppingCart");
                    // The cart is stored whatever the return code, so a failed load is not fetched
                    // again by the next onResume.
                    this.cart = shoppingCartData;
                    if (shoppingCartData.ReturnCode.equals(ReturnCodeEnum.API0001.name())) {
                        state.ready = true;
                        bindCart();
                    } else if (shoppingCartData.ReturnCode.equals(ReturnCodeEnum.API0003.name())) {
                        presenter.requestCartCount();
                        AlertDialogBuilder alert = new AlertDialogBuilder(getActivity());
                        alert.setMessageRes(R.string.shopping_cart_dialog_blacklist_message)
                            .setPositiveButton(R.string.ok, new BackToMainDialogListener(this))
                            .show2();
                    } else {
                        AlertDialogBuilder alert = new AlertDialogBuilder(getActivity());
                        alert.setMessage(shoppingCartData.Message)
                            .setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null)
                            .show2();
                    }
                    break;
                }
                case 904: {
                    // A 904 result always replaces the cart, marks it ready and ends any pending
                    // coupon re-sync.
                    state.ready = true;
                    kCouponPending = false;
                    this.cart = resultData.getParcelable("com.torlanix.extra.shoppingCart");
                    bindCart();
                    break;
                }
                case 903: {
                    ReturnCode result = resultData.getParcelable("com.torlanix.extra.returnCode");
                    if (result.ReturnCode.equals(ReturnCodeEnum.API0001.name())) {
                        // A successful 903 re-syncs the held cart data with the server.
                        fireRequest(UrlRouter.buildCartSyncRequest(cart.Data));
                    }
                    break;
                }
                case 907: {
                    ReturnCode result = resultData.getParcelable("com.torlanix.extra.returnCode");
                    if (result.ReturnCode.equals(ReturnCodeEnum.API0001.name())) {
                        String selectedPaymentType = null;
                        // The checkout type is read before the cart is cleared, and stays null
                        // when none was selected.
                        if (cart.Data.SelectedCheckoutType != null)
                            selectedPaymentType = cart.Data.SelectedCheckoutType.Type;

                        // After clearing, the next onResume loads a fresh cart, and the next-step
                        // button does nothing until that load arrives.
                        this.cart = null;
                        state.ready = false;

                        Fragment paymentFragment = PaymentFinishFragment.newInstance(result.Data, selectedPaymentType);
                        // The target fragment and request code are copied onto the payment
                        // fragment.
                        if (getTargetFragment() != null) {
                            paymentFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
                        }


                        FragmentActivity activity = getActivity();
                        FragmentNavigator navigator = new FragmentNavigator(getActivity());
                        navigator.fragment = paymentFragment;
                        navigator.addToBackStack = true;
                        UiUtils.executeTransaction(activity, navigator);
                    } else {
                        new AnnouncementOperation.ErrorDialogBuilder(getActivity())
                            .setMessage(result.Message)
                            .show3();
                    }
                    break;
                }
                case 906: {
                    boolean shoppingCartDirtyDel = resultData.getBoolean("com.torlanix.extra.shoppingCartDel");
                    if (shoppingCartDirtyDel) {
                        SalePageItemValues values = resultData.getParcelable("com.torlanix.extra.shoppingCartSalePageItem");
                        ShoppingCartSalePageV3 deletedSalePage = values.theSalePage;
                        boolean needsUpdateApi = false;
                        // The sale page is removed from the available list or, if absent there,
                        // from the sold-out list, matching by equals. Only when one of the lists
                        // held it are the check marks reset and the cart re-synced.
                        if (cart.Data.SalePageList.remove(deletedSalePage) || cart.Data.SoldoutSalePageList.remove(deletedSalePage)) {
                            adapter.checkedStates.clear();
                            adapter.notifyDataSetChanged();
                            needsUpdateApi = true;
                        }
                        if (needsUpdateApi) {
                            fireRequest(UrlRouter.buildCartSyncRequest(cart.Data));
                        }
                        // The cart count is refreshed for every confirmed deletion, whether or not
                        // the item was found locally.
                        presenter.requestCartCount();
                    }
                    break;
                }
                case 500: {
                    SalePage salePage = resultData.getParcelable("com.torlanix.extra.salePage");
                    LargePicturePagerActivity.PictureDescription description = new LargePicturePagerActivity.PictureDescription();
                    description.title = salePage.data.Title;
                    description.suggestPrice = salePage.data.SuggestPrice;
                    description.price = salePage.data.Price;
                    ArrayList<String> images = new ArrayList<String>();
                    for (int i = 0, size = salePage.data.ImageList.size(); i < size; i++) {
                        // Each PicUrl gets "http:" prepended and ".png" appended, and the pager
                        // opens at index 0.
                        images.add("http:" + salePage.data.ImageList.get(i).PicUrl + ".png");
                    }
                    UrlRouter.openLargePicture(this
                        , 0
                        , images
                        , 0
                        , description);
                    break;
                }
                case 800: {
                    boolean goFav = resultData.getBoolean("com.torlanix.extra.traceSalePageAdd");
                    if (goFav) {
                        SalePageItemValues values = resultData.getParcelable("com.torlanix.extra.traceSalePageItem");
                        // A non-numeric salePageId throws NumberFormatException here.
                        int salePageId = Integer.valueOf(values.salePageId);
                        // Favourites are stored with the id's own string as key, so id 123 is
                        // stored as 123 under key "123".
                        this.favoritePrefs.favoritePrefs.edit().putInt(String.valueOf(salePageId), salePageId).apply();
                        UiUtils.showShortToast(
                            getActivity(),
                            this.getString(R.string.toast_cart_favorite_add_success));
                        EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");

                        // After a favourite is added, a 906 request carries the same item values,
                        // and its result is handled by the 906 branch.
                        Request getCouponCount = new Request(906);
                        getCouponCount.put("com.torlanix.extra.salePageItem", values);
                        getCouponCount.setMemoryCacheEnabled(true);
                        fireRequest(getCouponCount);
                    }
                    break;
                }
            }
        }
    }

    private void bindCart() {
        // A cart without Data empties the list and footer and hides the summary bar.
        if (cart.Data != null) {
            CartFooterView.CartSummary summary = new CartFooterView.CartSummary(cart.Data);
            adapter.setCartData(summary.data);

            footerView.setSummary(summary);
            summaryView.setContent(summary);
            String label;
            // A negative TotalDiscount selects the discounted-total label; zero or more selects
            // the plain total label.
            if (cart.Data.TotalDiscount < 0) {
                label = getString(R.string.label_total_discounted_payment);
            } else {
                label = getString(R.string.label_total_payment);
            }
            // The text reads as the label, a space, then the dollar sign and the formatted
            // TotalPayment in the price colour.
            totalPaymentText.setText(TextUtils.concat(
                label, " ",
                new ColorSpanBuilder(new StringTextSource(StringUtils.dollarSign + StringUtils.formatNumber(cart.Data.TotalPayment)), getResources().getColor(R.color.font_color_price)).getText()));

            // The bar is only shown here and never hidden, so an empty adapter leaves whatever
            // visibility the bar had before.
            if (adapter.getCount() > 0) {
                summaryBar.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            footerView.removeAllViews();
            summaryBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored until the cart is ready, for example while the first load or a 904 sync is in
        // flight.
        if (this.state.ready) {
            UrlRouter.sendEvent("ui_action", "checkout", "下一步");

            // When SalePageList is empty, a sold-out dialog is shown instead of starting checkout.
            if (cart.Data.SalePageList.size() <= 0) {
                new AnnouncementOperation.ErrorDialogBuilder(getActivity())
                    .setTitleRes(R.string.attention)
                    .setMessageRes(R.string.shopping_cart_dialog_all_items_soldout_message)
                    .show3();
                return;
            }

            ShoppingCartV3 checkoutCart = this.cart;
            Request request = new Request(907);
            // The cart data is sent as Gson JSON in request 907, whose result is handled by the
            // 907 branch.
            request.put("com.torlanix.extra.shoppingCart", AppUrls.gson.toJson(checkoutCart.Data));
            request.setMemoryCacheEnabled(true);
            fireRequest(request);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fireRequest(Request request) {
        // Any 904 request marks the cart not ready until its result arrives, so checkout is
        // blocked meanwhile.
        if (request.getRequestType() == 904) {
            this.state.ready = false;
        }
        super.fireRequest(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UrlRouter.sendEvent("ui_action", "cart_peek", "看商店購物車內商品");

        Request request = new Request(500);
        request.setMemoryCacheEnabled(true);
        // The row id, cast to int, is used as the product id for request 500.
        request.put("com.torlanix.extra.productId", Integer.toString((int) id));
        fireRequest(request);
    }

    @Override
    public final void showCouponPage(final boolean showSelect) {
        // Marks the cart for re-sync when this fragment resumes after the coupon page.
        kCouponPending = true;
        ShoppingCartData shoppingCartData = this.cart.Data;

        ECouponUseFragment couponFragment = new ECouponUseFragment();
        Bundle bundle = new Bundle();
        // The coupon page receives the current cart data and whether it should show its selection
        // dialog.
        bundle.putParcelable("com.torlanix.ecoupon.shoppingCart", shoppingCartData);
        bundle.putBoolean("com.torlanix.ecoupon.shouldShowDialog", showSelect);
        couponFragment.setArguments(bundle);

        FragmentActivity activity = getActivity();
        FragmentNavigator navigator = new FragmentNavigator(getActivity());
        navigator.fragment = couponFragment;
        navigator.addToBackStack = true;
        UiUtils.executeTransaction(activity, navigator);
    }

    public void onEventMainThread(ShoppingCartSelectCouponEvent event) {
        // Removing the sticky event keeps the sticky registration in onResume from delivering it
        // again.
        EventBus.getDefault().removeStickyEvent(event);

        // The cart is re-synced with the data carried by the event.
        Request request = UrlRouter.buildCartSyncRequest(event.getData());
        fireRequest(request);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(ShoppingCartSalePageOnModifyEvent event) {
        getActivity().overridePendingTransition(0, 0);
        Context mContext = getActivity();
        ShoppingCartData mData = event.getmData();
        int mPos = event.getmPosition();
        View view = event.getView();
        Intent intent = new Intent(mContext, ShoppingCartSelectCouponActivity.class);
        intent.putExtra("com.shoppingcart.select.coupon.data", mData);
        intent.putExtra("com.shoppingcart.select.coupon.pos", mPos);
        // mPos must be a valid index into the event data's ReachQtyPromotionList; otherwise get
        // throws.
        intent.putExtra("com.shoppingcart.select.coupon.promotionid", mData.ReachQtyPromotionList.get(mPos).getPromotionId());

        int[] position = new int[2];
        // The screen position and size of the tapped view are passed on as the left, top, width
        // and height extras.
        view.getLocationOnScreen(position);

        intent.putExtra("left", position[0])
            .putExtra("top", position[1])
            .putExtra("width", view.getWidth())
            .putExtra("height", view.getHeight());

        mContext.startActivity(intent);
    }
}
