/*
 * Button that adds a sale page to the cart by following its AddToCartMode. Depending on the mode,
 * a click either first fetches the sale page by id (request type 500) or uses the page given to
 * setSalePage. Requests go through the shared ShopRequestManager with this view as listener, and
 * mPendingRequest records which ones this button issued. Items with SKUs are handed to
 * UrlRouter.openSalePageAction; others are added with their first SKU and quantity 1. The add
 * result becomes a toast and an EventBus post, followed by navigation in buy-now mode.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.data.model.SalePage;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * Button that adds a sale page to the shopping cart or buys it right away, depending on its mode.
 */
public class CartButton extends Button implements View.OnClickListener, RequestManager.RequestListener
{
    private ShopRequestManager mRequestManager;
    private SalePage mSalePage;
    /**
     * Decides per click whether to fetch first, whether to navigate after adding, the tracking
     * label, and the intent action used for SKU selection. Defaults to DefaultAddToCartMode.
     */
    private AddToCartMode mMode;

    /**
     * Requests started by this button that have not been answered yet; every callback removes its
     * request from here.
     */
    private ArrayList<Request> mPendingRequest;
    private AddToCartListener listener;

    /**
     * Sale page id used by the fetch path. 0 means unset, and a fetch-path click then only sends
     * the tracking event.
     */
    private int mSalePageId;
    
    public CartButton(Context context)
    {
        super(context);
        init();
    }

    public CartButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CartButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors call this, so mode, click listener, pending list and request manager
     * are ready however the view is created.
     */
    private void init()
    {
        mMode = new AddToCartMode.DefaultAddToCartMode();
        this.setOnClickListener(this);
        mPendingRequest = new ArrayList<Request>();
        mRequestManager = ShopRequestManager.getInstance(getContext());
    }

    public void setSalePageId(int salePageId)
    {
        mSalePageId = salePageId;
    }

    /**
     * Default, Favorite and DiscountList fetch the page first and only add to the cart.
     * ProductPage uses the page already set and does not navigate. ProductPageBuyNow also uses the
     * page already set, sends BUY_NOW for SKU selection and heads to checkout after adding.
     */
    public interface AddToCartMode
    {
        boolean shouldShowCartDialog();
        boolean shouldGoToCheckout();
        String getTrackingLabel();
        String getAction();

        final class DefaultAddToCartMode implements AddToCartMode
        {
            @Override
            public final boolean shouldShowCartDialog()
            {
                return true;
            }

            @Override
            public final boolean shouldGoToCheckout()
            {
                return false;
            }

            @Override
            public final String getTrackingLabel()
            {
                return "加入購物車";
            }

            @Override
            public final String getAction()
            {
                return "com.torlanix.product.ADD_TO_CART";
            }
        }

        final class FavoriteAddToCartMode implements
                AddToCartMode
        {
            @Override
            public final boolean shouldShowCartDialog()
            {
                return true;
            }

            @Override
            public final boolean shouldGoToCheckout()
            {
                return false;
            }
            
            @Override
            public final String getTrackingLabel()
            {
                return "收藏商品_加入購物車";
            }

            @Override
            public final String getAction()
            {
                return "com.torlanix.product.ADD_TO_CART";
            }
        }

        final class DiscountListAddToCartMode implements
                AddToCartMode
        {

            @Override
            public final boolean shouldShowCartDialog()
            {
                return true;
            }

            @Override
            public final boolean shouldGoToCheckout()
            {
                return false;
            }

            @Override
            public final String getTrackingLabel()
            {
                return "折扣清單_加入購物車";
            }

            @Override
            public final String getAction()
            {
                return "com.torlanix.product.ADD_TO_CART";
            }
        }

        final class ProductPageAddToCartMode implements
                AddToCartMode
        {

            @Override
            public final boolean shouldShowCartDialog()
            {
                return false;
            }

            @Override
            public final boolean shouldGoToCheckout()
            {
                return false;
            }

            @Override
            public final String getTrackingLabel()
            {
                return "商品頁_加入購物車";
            }

            @Override
            public final String getAction()
            {
                return "com.torlanix.product.ADD_TO_CART";
            }
        }

        final class ProductPageBuyNowMode implements
                AddToCartMode
        {

            @Override
            public final boolean shouldShowCartDialog()
            {
                return false;
            }

            @Override
            public final boolean shouldGoToCheckout()
            {
                return true;
            }

            @Override
            public final String getTrackingLabel()
            {
                return "商品頁_立即結帳";
            }

            @Override
            public final String getAction()
            {
                return "com.torlanix.product.BUY_NOW";
            }
        }
    }

    public void setonAddShoppingCartListener(AddToCartListener l)
    {
        listener = l;
    }

    /**
     * getTrackingLabel is invoked right after an add request is sent, and getAction after its
     * result arrives, whatever the outcome.
     */
    public interface AddToCartListener
    {
        void getAction();
        void getTrackingLabel();
    }

    @Override
    public void onClick(View v)
    {
        // A true flag selects the fetch path by mSalePageId; false uses the sale page given to
        // setSalePage.
        if (mMode.shouldShowCartDialog())
        {
            if (mSalePageId != 0)
            {
                // onRequestFinished answers type 500 by storing the returned sale page and adding
                // it.
                Request pRequest = new Request(500);
                pRequest.setMemoryCacheEnabled(true);
                pRequest.put("com.torlanix.extra.productId", Integer.toString(mSalePageId));
                mRequestManager.execute(pRequest, this);
                mPendingRequest.add(pRequest);
            }
        } else
        {
            // With no sale page set, nothing is added, because handleAddClick returns on null.
            handleAddClick(mSalePage);
        }
        mMode.getTrackingLabel();
        UrlRouter.sendEvent("ui_action", "button_press", mMode.getTrackingLabel());
    }

    public void setSalePage(SalePage salePage)
    {
        mSalePage = salePage;
    }

    public void setMode(AddToCartMode mode)
    {
        mMode = mode;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the shared request manager from calling back into a detached view; entries already
        // in mPendingRequest stay there.
        mRequestManager.removeRequestListener(this);
    }

    private void addToCart(SalePage salePage)
    {
        // Saved for the buy-now navigation in onRequestFinished, which reads the shop id and name
        // from here; this is the only place mShopInfo is assigned.
        mShopInfo = new ShopInfo(salePage.data.ShopId, salePage.data.ShopName);
        // normal, add to cart without selecting sku
        Request pRequest = UrlRouter.buildAddToCartRequest(salePage.data.ShopId,
                                                           salePage.data.Id,
                                                           salePage.data.SKUPropertySetList.get(0).SaleProductSKUId,
                                                           1);
        // The request just built needs a non-empty SKUPropertySetList, since index 0 supplies the
        // SKU id, and it sends quantity 1. Adding it to the pending list lets onRequestFinished
        // accept its result.
        mRequestManager.execute(pRequest, this);
        mPendingRequest.add(pRequest);

        if (null != listener)
        {
            listener.getTrackingLabel();
        }
    }

    private void handleAddClick(SalePage salePage)
    {
        if (null == salePage)
        {
            return;
        }

        // SKU items need a choice this button cannot make, so the sale page is opened with the
        // mode's action and no request is tracked here.
        if (salePage.data.HasSKU)
        {
            UrlRouter.openSalePageAction(getContext(), mMode.getAction(), salePage.data);
        }
        else
        {
            addToCart(salePage);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        // Ignores results for requests started elsewhere on the shared manager. Because the
        // request is removed, a repeated delivery of the same request is also ignored.
        if (mPendingRequest.contains(request))
        {
            mPendingRequest.remove(request);
        } else
        {
            return;
        }
        
        switch (request.getRequestType())
        {

            case 500:
                mSalePage = resultData.getParcelable("com.torlanix.extra.salePage");
                // The fetched page goes through the same SKU check as a page set directly.
                handleAddClick(mSalePage);
                break;

            case 900:
                ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");

                // API0001 means success: a toast, an EventBus event and a tracking event. API0002
                // shows the server's own Message, and anything else, including a missing
                // ReturnCode, shows the generic failure text.
                if (null != returnCode && returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString()))
                {
                    UiUtils.showToast(getContext(),
                            getContext().getString(R.string.add_cart_success));
                    EventBus.getDefault().post("onCartAddItemSuccess"); // add to cart successfully
                    UrlRouter.sendEvent("ui_action", "button_press", "確認加入購物車");
                }
                else if (null != returnCode && returnCode.ReturnCode.equals(ReturnCodeEnum.API0002.toString()))
                {
                    UiUtils.showToast(getContext(), returnCode.Message);
                }
                else
                {
                    UiUtils.showToast(getContext(),
                            getContext().getString(R.string.add_cart_fail));
                }

                if (null != listener)
                {
                    // Called for every add result, success or failure.
                    listener.getAction();
                }
                
                // buy now behaviour
                if (mMode.shouldGoToCheckout())
                {
                    // Runs after any add result, failed ones included. The cart opens for the shop
                    // saved in mShopInfo when UiUtils.isZero(813) holds; otherwise the home target
                    // opens.
                    if (UiUtils.isZero(813))
                    {
                        UrlRouter.openShoppingCart(getContext(), mShopInfo.shopId, mShopInfo.shopName);
                    }
                    else
                    {
                        UrlRouter.openHomeTarget(getContext());
                    }
                }
                break;
        }
    }

    private ShopInfo mShopInfo;
    /**
     * Shop id and name captured when an add request is sent.
     */
    public static final class ShopInfo
    {
        public ShopInfo(int id, String name)
        {
            this.shopId = id;
            this.shopName = name;
        }

        public int    shopId;
        public String shopName;
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode)
    {
        // Errors only drop the request from the pending list: no toast is shown and the listener
        // is not called.
        if (mPendingRequest.contains(request))
        {
            mPendingRequest.remove(request);
        }
    }

    @Override
    public void onRequestDataError(Request request)
    {
        if (mPendingRequest.contains(request))
        {
            mPendingRequest.remove(request);
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData)
    {
        if (mPendingRequest.contains(request))
        {
            mPendingRequest.remove(request);
        }
    }
}
