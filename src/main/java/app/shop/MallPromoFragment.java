/*
 * Builds a promo page from a list of layout templates. The list comes from newInstance on first
 * view and from the type 204 request result on each swipe refresh. Entries are processed in order.
 * A title entry matching the pattern in bindPromoTitle inflates a new PmHotspotTemplate into the
 * container, and later entries with data bind into the most recent one. onClick expects the
 * clicked view's tag to be its LayoutTemplateData and opens that target for shop 813.
 */
package app.shop;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.LayoutTemplateCodeAndData;
import com.torlanix.data.model.LayoutTemplateData;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

public final class MallPromoFragment extends BaseRequestFragment implements View.OnClickListener
{
	private PmHotspotTemplate promoLayoutHelper;
	private ViewGroup container;

	private final String logTag = this.getClass().getSimpleName();

	public static final MallPromoFragment newInstance(ArrayList<LayoutTemplateCodeAndData> allAdTypeHomeLayoutList)
	{
		MallPromoFragment promoFragment = new MallPromoFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("com.torlanix.extra.layoutTemplateCodeData", allAdTypeHomeLayoutList);
		promoFragment.setArguments(args);
		return promoFragment;
	}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.swipe_refresh_widget, container, false);
        // With attachToRoot true, inflate returns the refresh layout itself, so root is that
        // layout and later lookups search the promo content inside it.
        View root = inflater.inflate(R.layout.mall_promo, (ViewGroup) this.refreshLayout, true);
        this.refreshLayout.setColorScheme(R.color.bar_navi_refresh, R.color.bar_navi_refresh, R.color.bar_navi_refresh, R.color.bar_navi_refresh);
        this.refreshLayout.setOnRefreshListener(this);
        this.container = (ViewGroup) root.findViewById(R.id.mall_promo_activity_container);
        // Animates size changes in the scroll view only on Jelly Bean and later.
        if (UiUtils.hasJellyBean()) {
            ((ViewGroup) root.findViewById(R.id.scroll_view)).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the list that newInstance stored under the same key.
        ArrayList<LayoutTemplateCodeAndData> pageLayoutTemplate = this.getArguments().getParcelableArrayList("com.torlanix.extra.layoutTemplateCodeData");
        for (int i = 0; i < pageLayoutTemplate.size(); i++) {
            LayoutTemplateCodeAndData templateCodeData = pageLayoutTemplate.get(i);
            this.bindPromoTitle(templateCodeData.Code);
            if (templateCodeData.Data != null && templateCodeData.Data.size() > 0) {
                try {
                    // An entry with data that comes before any title entry leaves the helper null;
                    // the exception is swallowed and that entry is skipped.
                    this.promoLayoutHelper.bindTemplate(templateCodeData.Code, templateCodeData.Data);
                } catch (NullPointerException e) {
                }
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Clears the promo views and drops the container reference before the view is destroyed.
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
                ArrayList<LayoutTemplateCodeAndData> allAdTypeHomeLayoutList = resultData.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
                // A null or empty result leaves the container empty, because onRefresh has already
                // cleared it.
                if (allAdTypeHomeLayoutList == null || allAdTypeHomeLayoutList.size() <= 0) return;
                for (int i = 0; i < allAdTypeHomeLayoutList.size(); i++) {
                    LayoutTemplateCodeAndData templateCodeData = allAdTypeHomeLayoutList.get(i);
                    this.bindPromoTitle(templateCodeData.Code);
                    if (templateCodeData.Data != null && templateCodeData.Data.size() > 0) {
                        try {
                            this.promoLayoutHelper.bindTemplate(templateCodeData.Code, templateCodeData.Data);
                        } catch (NullPointerException e) {
                        }
                    }
                }
            }
        }
    }

    private void bindPromoTitle(String code) {
        try {
            // matches must cover the whole code, so "MobileHome_MallPmATitle" starts a new section
            // while "MobileHome_MallPmCTitle" does not.
            if (code.matches("MobileHome_MallPm[ABEFGH]Title")) {
                promoLayoutHelper = new PmHotspotTemplate(this.getActivity(), this);
                promoLayoutHelper.inflateTemplate(this.container);
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public final void onClick(View v) {
        LayoutTemplateData data = (LayoutTemplateData) v.getTag();
        UrlRouter.openLayoutTemplateTarget(this.getActivity(), 813, data);
    }

    @Override
    public final void onRefresh() {
        // Clears the container first so the refreshed result rebuilds the page from empty instead
        // of appending to it.
        this.container.removeAllViews();
        Request request = new Request(204);
        request.setMemoryCacheEnabled(true);
        this.requests.add(request);
        this.fireRequest(request);
    }
}
