/*
 * Shows the cart items covered by one reach-quantity promotion, with a summary line of total
 * quantity and payment and one banner per calculated condition. The cart, promotion position and
 * promotion id come from intent extras, or from saved state on recreation, and refreshContent
 * rebuilds the adapter, titles and banners from them. Server replies reach onRequestFinished by
 * request type and may replace the cart, open a picture viewer, record a favorite or drop a
 * deleted item and resync. The root view grows in from the caller's card on first creation and
 * shrinks back on back press, which also posts the cart as a sticky event.
 */
package app.shop;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.data.model.SalePage;
import com.torlanix.data.model.ShoppingCartCalculatedCondition;
import com.torlanix.data.model.ShoppingCartCondition;
import com.torlanix.data.model.ShoppingCartData;
import com.torlanix.data.model.ShoppingCartPromotion;
import com.torlanix.data.model.ShoppingCartReachQty;
import com.torlanix.data.model.ShoppingCartSalePageV3;
import com.torlanix.data.model.ShoppingCartV3;
import com.torlanix.data.model.apiparams.SalePageItemValues;
import com.torlanix.event.ShoppingCartSelectCouponEvent;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;

public class ShoppingCartSelectCouponActivity extends RequestActivity
    implements AdapterView.OnItemClickListener {

    /**
     * Each key names both an intent extra and a saved-state entry, so onCreate reads both sources
     * the same way.
     */
    private static final String INTENT_EXTRA_PROMOTION_KEY = "com.shoppingcart.select.coupon.data";
    private static final String INTENT_EXTRA_PROMOTION_POSITION =
        "com.shoppingcart.select.coupon.pos";
    private static final String INTENT_EXTRA_PROMOTION_ID =
        "com.shoppingcart.select.coupon.promotionid";
    /**
     * Saved-state only; read back just when refreshContent finds no reach-quantity promotion.
     */
    private static final String BUNDLE_KEY_QATITLE = "com.shoppingcart.select.coupon.qatitle";

    ShoppingCartData cartData;
    /**
     * Index into cartData.ReachQtyPromotionList; selectPromotionPosition resets it from
     * promotionId and keeps the old value when no id matches.
     */
    int promotionPosition;
    int promotionId;

    /**
     * rootView and animationState are package-visible because PreDrawAnimationListener fills
     * animationState with the entry offsets and scales that onBackPressed reverses.
     */
    View rootView;
    TouchState animationState;
    private View emptyGroup;
    private View fixBannerContent;
    private TextView fixBannerTitle;
    private LinearLayout bannerContainer;
    private TextView expandableTitleView;

    private ListView couponListView;
    private CouponAdapter couponAdapter;
    private ProgressBar progressBar;
    private CartCountHelper cartRefresher;
    private FavoriteStore favoriteStore;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UrlRouter.createTitleView(this,
            getString(R.string.shoppingcart_select_coupon_combination));

        this.cartData = getIntent()
            .getParcelableExtra(INTENT_EXTRA_PROMOTION_KEY);
        this.promotionPosition = getIntent()
            .getIntExtra(INTENT_EXTRA_PROMOTION_POSITION, 0);
        this.promotionId = getIntent()
            .getIntExtra(INTENT_EXTRA_PROMOTION_ID, 0);

        // Saved values replace the intent values; a missing int key reads as 0.
        if (savedInstanceState != null) {
            this.cartData = savedInstanceState.getParcelable(INTENT_EXTRA_PROMOTION_KEY);
            this.promotionPosition = savedInstanceState.getInt(
                INTENT_EXTRA_PROMOTION_POSITION, 0);
            this.promotionId = savedInstanceState
                .getInt(INTENT_EXTRA_PROMOTION_ID, 0);
        }

        setContentView(R.layout.shoppingcart_select_coupon_layout);
        this.rootView = findViewById(R.id.select_coupon_root);
        this.couponListView = (ListView) findViewById(R.id.shoppingcart_select_coupon_listview);
        this.emptyGroup = findViewById(R.id.select_coupon_empty_group);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.fixBannerTitle = (TextView) findViewById(R.id.select_coupon_fixbannertitle);
        this.fixBannerContent = findViewById(R.id.select_coupon_fixbanner_content);
        this.findViewById(R.id.select_coupon_fixtop).setOnClickListener(
            new StartActivityClickListener(this));

        this.expandableTitleView = (TextView) findViewById(R.id.select_coupon_expandable);

        this.bannerContainer = (LinearLayout) findViewById(R.id.select_coupon_fixbanner);

        // Passes this activity twice: once for the inflater and once as the adapter's request
        // sender.
        this.couponAdapter = new CouponAdapter(this, this);
        this.couponListView.setAdapter(this.couponAdapter);
        this.couponListView.setOnItemClickListener(this);

        this.cartRefresher = new CartCountHelper(this, this);
        this.favoriteStore = new FavoriteStore(this);

        // Runs before animationState exists, which is fine because refreshContent never reads it.
        refreshContent(this.cartData, savedInstanceState);

        animationState = new TouchState();
        // Only first creation plays the entry animation; after recreation animationState keeps the
        // values a new TouchState starts with, and the back-press animation uses those.
        if (savedInstanceState == null) {
            this.rootView.getViewTreeObserver().addOnPreDrawListener(new PreDrawAnimationListener(this));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(INTENT_EXTRA_PROMOTION_KEY, this.cartData);
        outState.putInt(INTENT_EXTRA_PROMOTION_POSITION, this.promotionPosition);
        outState.putInt(INTENT_EXTRA_PROMOTION_ID, this.promotionId);
        // The expandable title is saved so a recreated screen with no matching promotion can still
        // show it.
        if (this.expandableTitleView != null && this.expandableTitleView.getText() != null) {
            outState.putString(BUNDLE_KEY_QATITLE,
                this.expandableTitleView.getText().toString());
        }
    }

    /**
     * Rebuilds one banner per calculated condition of the selected promotion, skipping conditions
     * whose quantity is 0 or less; old banners are removed first so repeated refreshes don't pile
     * up.
     */
    private void refreshBanners() {

        LayoutInflater inflater = LayoutInflater.from(this);
        this.bannerContainer.removeAllViews();
        for (ShoppingCartCalculatedCondition calculatedCondition : this.cartData
            .ReachQtyPromotionList.get(this.promotionPosition).getCalculatedConditions()) {

            if (calculatedCondition.getQty() <= 0) {
                continue;
            }

            View bannerView = inflater
                .inflate(R.layout.selectcoupon_banner_layout, null, false);
            TextView bannerDes = (TextView) bannerView.findViewById(R.id.banner_discription);
            TextView bannerQty = (TextView) bannerView.findViewById(R.id.banner_qty);

            // A matched condition shows TotalQty, text and DiscountPrice of the first condition
            // ConditionPredicate accepts within the first promotion PromotionIdPredicate2 picks,
            // plus its reach count; when either search finds nothing the description keeps its
            // layout text.
            if (calculatedCondition.isIsMatched()) {
                ArrayList<ShoppingCartPromotion> selectCouponList = (ArrayList<ShoppingCartPromotion>) CollectionUtils
                    .select(this.cartData.PromotionList, new PromotionIdPredicate2(this));
                if (selectCouponList != null && selectCouponList.size() > 0) {
                    ArrayList<ShoppingCartCondition> conditions = (ArrayList<ShoppingCartCondition>) CollectionUtils
                        .select(selectCouponList.get(0).Conditions,
                            new ConditionPredicate(this, calculatedCondition));

                    if (conditions != null && conditions.size() > 0) {
                        bannerDes
                            .setText(conditions.get(0).TotalQty
                                + getString(R.string.shoppingcart_select_coupon_description)
                                + conditions.get(0).DiscountPrice);
                    }
                }
                bannerQty.setText(String
                    .format(getString(R.string.shoppingcart_select_coupon_set), calculatedCondition
                        .getReachQtyCount()));
            } else {
                // Unmatched conditions show only the quantity and the not-satisfied text; the
                // quantity label keeps its layout text.
                bannerDes.setText(calculatedCondition.getQty()
                    + getString(R.string.shoppingcart_select_coupon_not_satisfy_select_coupon_set));
            }

            this.bannerContainer.addView(bannerView);
        }
    }

    /**
     * Builds the summary line: the already-bought text formatted with totalQty plus a trailing
     * space, followed by the dollar_sign string and totalPrice in the price color with a size span
     * of 19. For totalQty 3 and totalPrice "450", the prefix is formatted with 3 and the styled
     * part is dollar_sign followed by 450.
     */
    private void setFixBannerTitle(final int totalQty, final String totalPrice) {
        this.fixBannerContent.setVisibility(View.VISIBLE);
        String atitle = getString(R.string.shoppingcart_select_coupon_already_buy_and_discount) + " ";
        String beforeString = String.format(atitle, totalQty);
        String priceString = getString(R.string.dollar_sign) + totalPrice;
        StringTextSource dollarSource = new StringTextSource(priceString);
        ColorSpanBuilder colorDollar = new ColorSpanBuilder(dollarSource, getResources().getColor(
            R.color.font_color_price));
        AbsoluteSizeSpanText absoluteSizeSpanText = new AbsoluteSizeSpanText(colorDollar,
            9 * 2 + 1);
        TextSource totalPriceString = new PrefixedCharSequence(beforeString,
            absoluteSizeSpanText);
        this.fixBannerTitle.setText(totalPriceString.getText());
    }

    @Override
    public void onBackPressed() {
        // The sticky event stays posted after the first press, so later presses return without
        // doing anything.
        ShoppingCartSelectCouponEvent selectCouponEvent = EventBus.getDefault()
            .getStickyEvent(ShoppingCartSelectCouponEvent.class);
        // only the first back press posts the result and plays the exit animation
        if (selectCouponEvent == null) {
            EventBus.getDefault().postSticky(new ShoppingCartSelectCouponEvent(this.cartData));
            TouchState anim = this.animationState;
            final View view = this.rootView;
            final FinishAnimationAction endAction = new FinishAnimationAction(this);
            // Animates back to the scale and translation stored at entry, reversing the entry
            // motion, while alpha fades to 0 over the same 250 ms; AnimatorEndListener receives
            // the state and the FinishAnimationAction.
            view.animate()
                .setDuration(250)
                .scaleX(anim.scaleX)
                .scaleY(anim.scaleY)
                .translationX(anim.width)
                .translationY(anim.height)
                .setListener(new AnimatorEndListener(anim, endAction));

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f);
            alphaAnimator.setDuration(250);
            alphaAnimator.start();
        }
    }

    /**
     * Closes the screen without the default transition, once the exit animation has run.
     */
    void closeWithoutTransition() {
        // Goes to the superclass directly so the sticky-event check in onBackPressed is skipped;
        // the zero transition is set after the finish call to suppress the window animation.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestFinished(final Request request, final Bundle resultData) {
        // Replies whose request is not in mRequestList are ignored; each handled one is removed so
        // it is processed only once.
        if (!this.mRequestList.contains(request)) {
            return;
        }

        setSupportProgressBarIndeterminateVisibility(false);
        // The progress bar is hidden on any finished request, even if others are still pending.
        progressBar.setVisibility(View.GONE);
        this.mRequestList.remove(request);

        switch (request.getRequestType()) {
        // Type 500 opens the large-picture viewer at the first image, each PicUrl turned into
        // "http:" + PicUrl + ".png", with the title and prices as its description.
        case 500:
            SalePage salepage = resultData.getParcelable("com.torlanix.extra.salePage");
            LargePicturePagerActivity.PictureDescription description = new LargePicturePagerActivity.PictureDescription();
            description.title = salepage.data.Title;
            description.suggestPrice = salepage.data.SuggestPrice;
            description.price = salepage.data.Price;
            ArrayList<String> pathList = new ArrayList<String>();
            for (int i = 0, len = salepage.data.ImageList.size(); i < len; i++) {
                String imageUrl = "http:" + salepage.data.ImageList.get(i).PicUrl + ".png";
                pathList.add(imageUrl);
            }
            Intent intent = new Intent(this, LargePicturePagerActivity.class);
            intent.putExtra("com.torlanix.product.extra.imageUrls", pathList);
            intent.putExtra("com.torlanix.product.extra.imageIndex", 0);
            intent.putExtra("com.torlanix.product.extra.pictureDescription", description);
            startActivity(intent);
            break;
        case 904:
            // Type 904 replaces the cart and refreshes without saved state; cartData must be set
            // before refreshContent because that method reads the field as well as its argument.
            ShoppingCartV3 shoppingCart = resultData.getParcelable("com.torlanix.extra.shoppingCart");
            this.cartData = shoppingCart.Data;
            refreshContent(shoppingCart.Data, null);
            break;
        case 800:

            // Type 800 only acts on an add: it stores the favorite, shows a toast, posts the
            // string event and then fires a 906 request for the same item.
            if (resultData.getBoolean("com.torlanix.extra.traceSalePageAdd")) {
                SalePageItemValues saleItemInfo
                    = resultData
                    .getParcelable("com.torlanix.extra.traceSalePageItem");

                this.favoriteStore.addFavorite(Integer.valueOf(saleItemInfo.salePageId));

                UiUtils.showShortToast(this,
                    getString(R.string.toast_cart_favorite_add_success));
                EventBus.getDefault().post(
                    "onTraceItemAddOrRemoveSuccess");

                Request apiRequest = new Request(906);
                apiRequest.put(
                    "com.torlanix.extra.salePageItem", saleItemInfo);
                apiRequest.setMemoryCacheEnabled(true);
                this.fireRequest(apiRequest);
            }
            break;
        case 903:
            // Type 903 resyncs the cart only when the return code equals the API0001 name.
            ReturnCode data = resultData.getParcelable("com.torlanix.extra.returnCode");
            if (data.ReturnCode.equals(ReturnCodeEnum.API0001.name())) {
                Request shoppingCartRequest = UrlRouter.buildCartSyncRequest(this.cartData);
                this.fireRequest(shoppingCartRequest);
            }
            break;
        case 906:
            boolean isModified = false;
            if (resultData.getBoolean("com.torlanix.extra.shoppingCartDel")) {
                SalePageItemValues salePageItem = resultData
                    .getParcelable("com.torlanix.extra.shoppingCartSalePageItem");
                ShoppingCartSalePageV3 salepageV3 = salePageItem.theSalePage;

                // Type 906 removes a deleted page from SalePageList, or from SoldoutSalePageList
                // only when the first removal fails, since || stops at the first true result.
                if (this.cartData.SalePageList.remove(salepageV3)
                    || this.cartData.SoldoutSalePageList.remove(salepageV3)) {
                    isModified = true;
                    // Checked states are cleared because the list contents changed under them.
                    this.couponAdapter.checkedStates.clear();
                    this.couponAdapter.notifyDataSetChanged();
                }

                if (isModified) {
                    Request shoppingCartRequest = UrlRouter.buildCartSyncRequest(this.cartData);
                    this.fireRequest(shoppingCartRequest);
                }

                // The cart count is refreshed on every delete reply, even when nothing was
                // removed.
                this.cartRefresher.requestCartCount();
            }
            break;
        }
    }

    /**
     * Takes the first reach-quantity promotion ReachQtyPredicate accepts; a null cart or list, or
     * no match, leads to the empty view. The banner and title code read this.cartData rather than
     * the argument, so callers pass the field itself.
     */
    private void refreshContent(final ShoppingCartData cartData, final Bundle savedState) {
        ShoppingCartReachQty reachQtyInfo = null;
        if (cartData != null && cartData.ReachQtyPromotionList != null) {
            reachQtyInfo = (ShoppingCartReachQty) CollectionUtils
                .find(cartData.ReachQtyPromotionList, new ReachQtyPredicate(this));
        }

        if (reachQtyInfo != null) {
            CartFooterView.CartSummary calculated = new CartFooterView.CartSummary(cartData);
            selectPromotionPosition(cartData);

            this.couponAdapter.bindCart(calculated.data, this.promotionPosition);
            updateExpandableTitle();

            setFixBannerTitle(this.cartData.ReachQtyPromotionList
                .get(this.promotionPosition).getTotalQty(),
                String.valueOf(this.cartData.ReachQtyPromotionList
                    .get(this.promotionPosition).getTotalPayment()));
            refreshBanners();
            this.emptyGroup.setVisibility(View.GONE);
        } else {
            // Empty case: the list is cleared, the saved expandable title is restored when
            // present, and the banners are hidden in favor of the empty group.
            this.couponAdapter.salePages.clear();
            this.couponAdapter.notifyDataSetChanged();

            if (savedState != null && savedState.containsKey(BUNDLE_KEY_QATITLE)) {
                this.expandableTitleView.setText(savedState.getString(BUNDLE_KEY_QATITLE));
            }

            this.fixBannerContent.setVisibility(View.GONE);
            this.bannerContainer.removeAllViews();
            this.emptyGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Title text comes from PromotionFilter for the selected promotion's id within the whole cart.
     */
    private void updateExpandableTitle() {
        CartPromotions.PromotionFilter filter2 = new CartPromotions.PromotionFilter();
        this.expandableTitleView.setText(filter2.buildTitle(cartData,
            this.cartData.ReachQtyPromotionList.get(this.promotionPosition).getPromotionId()));
    }

    /**
     * Takes the first index whose promotion id equals promotionId; e.g. ids [11, 42, 7] with
     * promotionId 42 give position 1, and no match leaves the position unchanged.
     */
    private void selectPromotionPosition(final ShoppingCartData shoppingCart) {
        for (int i = 0; i < shoppingCart.ReachQtyPromotionList.size(); i++) {
            if (shoppingCart.ReachQtyPromotionList.get(i).getPromotionId()
                == this.promotionId) {
                this.promotionPosition = i;
                break;
            }
        }
    }

    @Override
    public void fireRequest(final Request request) {
        // The null check covers calls before onCreate binds the view; the bar is shown before the
        // request goes out.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.fireRequest(request);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
        final long id) {
        UrlRouter.sendEvent("ui_action", "cart_peek", "看商店購物車內商品");
        // id is the SalePageId from CouponAdapter.getItemId, cast to int for the product id extra
        // of the 500 request.
        Request salepageRequest = new Request(500);
        salepageRequest.setMemoryCacheEnabled(true);
        salepageRequest.put("com.torlanix.extra.productId", Integer.toString((int) id));
        this.fireRequest(salepageRequest);
    }

    /**
     * Lists the cart's sale pages that belong to the selected promotion and renders each through a
     * CartItemView, with a checked flag from checkedStates.
     */
    static final class CouponAdapter extends BaseAdapter implements
        CartItemView.CartItemListener {

        ShoppingCartAdapter.ReachQtyPromotionHolder reachQtySelection;

        private LayoutInflater inflater;
        ArrayList<ShoppingCartSalePageV3> salePages = new ArrayList<ShoppingCartSalePageV3>();
        /**
         * Checked flags; getView looks them up by SaleProductSKUId, and a missing key reads false.
         */
        SparseBooleanArray checkedStates = new SparseBooleanArray();

        private RequestSender listener;

        private int shopId;

        public CouponAdapter(final ShoppingCartSelectCouponActivity context,
            final ShoppingCartSelectCouponActivity shoppingcartSelectcouponActivity) {
            this.inflater = LayoutInflater.from(context);
            this.listener = shoppingcartSelectcouponActivity;
        }

        @Override
        public final int getCount() {
            return this.salePages.size();
        }

        @Override
        public final Object getItem(final int position) {
            return this.salePages.get(position);
        }

        @Override
        public final long getItemId(final int position) {
            return this.salePages.get(position).SalePageId;
        }

        /**
         * View-holder reuse: the item listener and requester are set only when a row is first
         * inflated, and recycled rows keep them.
         */
        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;

            if (view == null) {
                holder = new ViewHolder();
                view = this.inflater.inflate(R.layout.shopping_cart_select_coupon_adapter_layout,
                    parent, false);
                holder.itemView = (CartItemView) view
                    .findViewById(R.id.shoppingcart_selectcoupon_adapter_saleitemview);
                view.setTag(holder);
                holder.itemView.listener = this;
                if (this.listener != null) {
                    holder.itemView.requester = this.listener;
                }
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.itemView.setVisibility(View.VISIBLE);

            ShoppingCartSalePageV3 salepage = this.salePages.get(position);
            holder.itemView.bindSalePage(this.shopId, salepage, this.checkedStates.get(salepage.SaleProductSKUId));
            return view;
        }

        static final class ViewHolder {
            CartItemView itemView;
        }

        /**
         * promotionPosition must be a valid index of ReachQtyPromotionList; the single promotion
         * there is wrapped in a holder so filterSalePages keeps only its pages.
         */
        public final void bindCart(final ShoppingCartData selectedCart, final int promotionPosition) {
            this.shopId = selectedCart.ShopId;
            this.reachQtySelection = new ShoppingCartAdapter.ReachQtyPromotionHolder();
            this.reachQtySelection.promotions = new ArrayList<ShoppingCartReachQty>();
            this.reachQtySelection.promotions.add(selectedCart.ReachQtyPromotionList
                .get(promotionPosition));
            filterSalePages(selectedCart);
            this.notifyDataSetChanged();
        }

        /**
         * Only SalePageList is filtered, so sold-out pages never appear here.
         */
        private void filterSalePages(final ShoppingCartData selectedCart) {
            ArrayList<ShoppingCartSalePageV3> filterSelection = (ArrayList<ShoppingCartSalePageV3>) CollectionUtils
                .select(selectedCart.SalePageList,
                    new CartSalePagePredicate(this.reachQtySelection));
            this.salePages.clear();
            this.salePages.addAll(filterSelection);
        }

        @Override
        public final void onSkuAction(final int position) {
            // Flips the flag under the given key; an absent key counts as false, so the first call
            // sets true. The adapter isn't notified, so rows show the change on their next
            // getView.
            this.checkedStates.put(position, !this.checkedStates.get(position));
        }
    }
}
