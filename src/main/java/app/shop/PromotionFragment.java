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
 * 商城的優惠活動清單 (側邊欄「優惠活動」、商城首頁的活動入口); 點選開啟活動頁.
 */
public class PromotionFragment extends BaseRequestListFragment implements AdapterView.OnItemClickListener {

    private PromotionListFragment.PromotionListAdapter adapter;

    public PromotionFragment() {
    }

    public static PromotionFragment newInstance(boolean loadHomeBtn) {
        PromotionFragment fragment = new PromotionFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.torlanix.extra.loadHomeBtn", loadHomeBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.adapter = new PromotionListFragment.PromotionListAdapter(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.promote_app_activity_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        boolean loadHomeBtn = getArguments() != null && getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
        UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), loadHomeBtn,
                R.string.sidebar_promotion);
        getListView().getEmptyView().setBackgroundResource(R.drawable.bg_emptysign_discount);
        this.getListView().setOnItemClickListener(this);
        this.setListAdapter(this.adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter.getCount() <= 0) {
            Request promotionRequest = new Request(1001);
            promotionRequest.put("com.exta.shopid", Integer.toString(813));
            promotionRequest.setMemoryCacheEnabled(true);
            fireRequest(promotionRequest);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UrlRouter.openPromotion(this.getActivity(), (int) id, true, true);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (!this.pendingRequests.contains(request)) return;
        this.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
        this.pendingRequests.remove(request);

        if (request.getRequestType() == 1001) {
            PromotionAllList listData = resultData.getParcelable("com.torlanix.extra.promotionAllList");
            ArrayList<PromotionShort> list = listData == null ? null : listData.PromotionList;
            if (list != null && list.size() > 0) {
                this.adapter.items.clear();
                this.adapter.items.addAll(list);
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
