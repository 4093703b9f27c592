/*
 * Lists one shop's promotions. The shop id comes from the fragment arguments. While the adapter is
 * empty, onResume requests the promotion list (type 1001), and its result replaces the adapter's
 * items. Tapping a row opens the promotion whose id the adapter reports for that row.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.PromotionAllList;
import com.torlanix.data.model.PromotionShort;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * 渲染一個商店的優惠活動清單
 */
public class PromoteShopListFragment extends BaseRequestListFragment implements AdapterView.OnItemClickListener {

    public static String shopIdKey = "com.torlanix.PromoteShopListFragment.shopid";

    private PromotionListFragment.PromotionListAdapter adapter;
    private int shopId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.adapter = new PromotionListFragment.PromotionListAdapter(this.getActivity());
        // Fragment arguments must be present, since getArguments is used without a null check; a
        // missing key falls back to 813.
        shopId = getArguments().getInt(shopIdKey, 813);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.promote_app_activity_list, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter.getCount() <= 0) {
            Request promotionRequest = new Request(1001);
            // The shop id is sent as a decimal string under the "com.exta.shopid" key.
            promotionRequest.put("com.exta.shopid", Integer.toString(shopId));
            promotionRequest.setMemoryCacheEnabled(true);
            fireRequest(promotionRequest);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        UrlRouter.setActionBarTitle(this.getSherlockActivity(), "本店優惠活動");
        // The layout must give the list an empty view, because its background is set here without
        // a null check.
        getListView().getEmptyView().setBackgroundResource(R.drawable.bg_emptysign_discount);
        this.getListView().setOnItemClickListener(this);
        this.setListAdapter(this.adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row id is narrowed to int and used as the promotion id.
        UrlRouter.openPromotion(this.getActivity(), (int) id, false, false);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Ignores results this fragment did not send or has already handled.
        if (!this.pendingRequests.contains(request)) return;
        this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);

        this.pendingRequests.remove(request);
        ArrayList<PromotionShort> list;

        switch (request.getRequestType()) {
            case 1001:
                PromotionAllList listData = resultData.getParcelable("com.torlanix.extra.promotionAllList");
                list = listData.PromotionList;
                // A missing or empty list returns early, so any items already shown stay on
                // screen.
                if ((list == null) || (list.size() <= 0)) {
                    return;
                }
                // Replaces the items instead of appending, so repeated results never duplicate
                // rows.
                this.adapter.items.clear();
                this.adapter.items.addAll(list);
                this.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
