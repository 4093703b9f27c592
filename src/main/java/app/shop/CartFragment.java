/*
 * Shows the shopping cart as a list of shops. onResume fires request type 908 and shows the
 * progress bar, and onRequestFinished hides it and loads the returned preview's shop list into the
 * adapter. A type 500 result, a sale page, is turned into image URLs and opens the large picture
 * viewer with request code 0. When that screen returns result 1, onActivityResult pops the back
 * stack through the "shopList" entry. onStart and onStop set and clear the screen name used for
 * screen-view reporting.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.SalePage;
import com.torlanix.data.model.ShoppingCartPreview;
import com.torlanix.data.model.ShoppingCartShopShort;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class CartFragment extends BaseRequestListFragment {
    private ProgressBar progressBar;
    private ShoppingCartPreview preview;
    private ShoppingCartShopAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here so it already exists when onActivityCreated attaches it to
        // the list.
        this.adapter = new ShoppingCartShopAdapter(this.getActivity(), this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.shopping_cart_shop_list, container, false);
        // onResume and onRequestFinished both use this field, so they rely on onCreateView having
        // run first.
        this.progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setListAdapter(this.adapter);
        // Image loading pauses while the list is dragged but keeps going during a fling.
        this.getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
        boolean loadHomeBtn;
        // With no arguments or no such key, the home button flag falls back to false.
        if (this.getArguments() != null && this.getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
            loadHomeBtn = this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
        } else {
            loadHomeBtn = false;
        }
        UiUtils.setActionBarTitleRes(this.getSherlockActivity().getSupportActionBar(), this.getActivity(), loadHomeBtn, R.string.actionbar_title_cart_list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: {
                switch (resultCode) {
                    case 1: {
                        // The inclusive flag pops the "shopList" entry as well as everything above
                        // it, which is the tag CheckoutClickListener uses when it pushes
                        // ShoppingCartFragment. Other result codes for request 0 are ignored and
                        // not passed to super.
                        this.getActivity().getSupportFragmentManager()
                                .popBackStackImmediate("shopList", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        break;
                    }
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here and cleared again in onStop, so the name applies only while the fragment is
        // started.
        UrlRouter.setScreenName2("商城購物車清單頁");
        UrlRouter.sendScreenView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh cart request is sent on each resume, with the memory cache enabled for it.
        Request r = new Request(908);
        r.setMemoryCacheEnabled(true);
        this.fireRequest(r);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results for requests that are not pending, or that arrive after the fragment has lost
        // its activity, are dropped. Removing the request here means a second delivery of the same
        // result is ignored.
        if (this.pendingRequests.contains(request) && this.getSherlockActivity() != null) {
            this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            this.progressBar.setVisibility(View.GONE);
            this.pendingRequests.remove(request);
            switch (request.getRequestType()) {
                case 500: {
                    SalePage salePage = (SalePage) resultData.getParcelable("com.torlanix.extra.salePage");
                    LargePicturePagerActivity.PictureDescription description = new LargePicturePagerActivity.PictureDescription();
                    description.title = salePage.data.Title;
                    description.suggestPrice = salePage.data.SuggestPrice;
                    description.price = salePage.data.Price;
                    ArrayList<String> images = new ArrayList<String>();
                    for (int i = 0, len = salePage.data.ImageList.size(); i < len; i++) {
                        // Each PicUrl is used unchanged, with "http:" added in front and ".png"
                        // added after it.
                        images.add("http:" + salePage.data.ImageList.get(i).PicUrl + ".png");
                    }
                    // Request code 0 is what onActivityResult matches to handle the viewer's
                    // result.
                    UrlRouter.openLargePicture(this, 0, images, 0, description);
                    break;
                }
                case 908: {
                    preview = (ShoppingCartPreview) resultData.getParcelable("com.torlanix.extra.shoppingCartPreview");
                    // A null preview leaves the list showing its previous shops.
                    if (preview != null) {
                        ArrayList<ShoppingCartShopShort> shops = preview.Data.ShopList;
                        // Clearing before adding replaces the shop list, so repeated loads on
                        // resume do not pile up duplicates.
                        this.adapter.items.clear();
                        this.adapter.items.addAll(shops);
                        this.adapter.notifyDataSetChanged();
                        return;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        UrlRouter.setScreenName2(null);
        super.onStop();
    }
}
