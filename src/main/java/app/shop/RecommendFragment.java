package app.shop;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.LayoutTemplateCodeAndData;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * 商城首頁的「推薦」分頁: 精選 (MallChosen*)、新品 (MallNewSp*) 與推薦分類 (MallPrCat) 版型; 下拉重新載入 (204).
 */
public final class RecommendFragment extends BaseRequestFragment implements View.OnClickListener {

	private static final String RECOMMEND_CODES = "MobileHome_(MallChosen\\w+|MallNewSp\\w*|MallPrCat)";

	private ViewGroup container;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public static final RecommendFragment newInstance(ArrayList<LayoutTemplateCodeAndData> recommendLayoutList) {
		RecommendFragment fragment = new RecommendFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("com.torlanix.extra.layoutTemplateCodeData", recommendLayoutList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.swipe_refresh_widget, container, false);
		View root = inflater.inflate(R.layout.mall_recommend, this.refreshLayout, true);
		this.refreshLayout.setColorScheme(R.color.bar_navi_refresh, R.color.bar_navi_refresh,
				R.color.bar_navi_refresh, R.color.bar_navi_refresh);
		this.refreshLayout.setOnRefreshListener(this);
		this.container = (ViewGroup) root.findViewById(R.id.mall_recommend_container);
		return root;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ArrayList<LayoutTemplateCodeAndData> layoutList = getArguments().getParcelableArrayList(
				"com.torlanix.extra.layoutTemplateCodeData");
		bindLayoutList(layoutList);
	}

	@Override
	public final void onDestroyView() {
		this.container.removeAllViews();
		this.container = null;
		super.onDestroyView();
	}

	@Override
	public final void onRequestCompleted(Request request, Bundle resultData) {
		if (this.requestList.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
			this.requestList.remove(request);
			if (request.getRequestType() == 204) {
				ArrayList<LayoutTemplateCodeAndData> allLayoutList = resultData
						.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
				if (allLayoutList == null || allLayoutList.size() <= 0) return;
				ArrayList<LayoutTemplateCodeAndData> layoutList = new ArrayList<LayoutTemplateCodeAndData>();
				for (LayoutTemplateCodeAndData codeAndData : allLayoutList) {
					if (codeAndData.Code.matches(RECOMMEND_CODES)) {
						layoutList.add(codeAndData);
					}
				}
				getArguments().putParcelableArrayList("com.torlanix.extra.layoutTemplateCodeData", layoutList);
				this.container.removeAllViews();
				bindLayoutList(layoutList);
			}
		}
	}

	private void bindLayoutList(ArrayList<LayoutTemplateCodeAndData> layoutList) {
		if (layoutList == null) return;
		for (LayoutTemplateCodeAndData codeAndData : layoutList) {
			if (codeAndData.Data != null && codeAndData.Data.size() > 0) {
				bindTemplate(codeAndData.Code, codeAndData.Data);
			}
		}
	}

	private void bindTemplate(String code, ArrayList<LayoutTemplateData> dataList) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		if (code.endsWith("Title")) {
			TextView titleView = (TextView) inflater.inflate(R.layout.mall_recommend_title, this.container, false);
			titleView.setText(dataList.get(0).Title);
			this.container.addView(titleView);
			return;
		}
		for (LayoutTemplateData data : dataList) {
			View item = inflater.inflate(R.layout.mall_recommend_item, this.container, false);

			ImageView picView = (ImageView) item.findViewById(R.id.mall_recommend_item_pic);
			if (data.PicturePath_2 != null) {
				imageLoader.displayImage("http:" + UiUtils.toOfficialUrl(data.PicturePath_2.FullUrl), picView);
			} else {
				picView.setVisibility(View.GONE);
			}

			((TextView) item.findViewById(R.id.mall_recommend_item_title)).setText(data.Title);

			TextView priceView = (TextView) item.findViewById(R.id.mall_recommend_item_price);
			if (data.Price > 0) {
				priceView.setText(TorlaNixApp.getInstance().getString(R.string.dollar_sign)
						+ StringUtils.formatNumber(data.Price));
			} else {
				priceView.setVisibility(View.GONE);
			}

			item.setTag(data);
			item.setOnClickListener(this);
			this.container.addView(item);
		}
	}

	@Override
	public final void onClick(View v) {
		LayoutTemplateData data = (LayoutTemplateData) v.getTag();
		UrlRouter.openLayoutTemplateTarget(this.getActivity(), 813, data);
	}

	@Override
	public final void onRefresh() {
		Request request = new Request(204);
		request.setMemoryCacheEnabled(true);
		this.requests.add(request);
		this.fireRequest(request);
	}
}
