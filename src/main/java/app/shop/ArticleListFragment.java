package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

/**
 * The list of a shop's info module items: articles, videos or albums (by "infomoduleType"), paged by 1601.
 * A tap opens the item's InfomoduleDetailFragment.
 */
public class ArticleListFragment extends BaseRequestListFragment implements AbsListView.OnScrollListener
{
    private static final int PAGE_SIZE = 20;

    private int infomoduleListId;
    private String infomoduleType;
    private String actionBarTitle;
    private boolean isShowActionBarTitle;

    private ProgressBar progressBar;
    private ItemAdapter adapter;
    private int startIndex;
    private boolean hasMore = true;

    public ArticleListFragment()
    {
    }

    public static ArticleListFragment newInstance(int shopId, PageType type, boolean showTitle)
    {
        return newInstance(shopId, type, showTitle, "");
    }

    public static ArticleListFragment newInstance(int shopId, PageType type, boolean showTitle, String title)
    {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("infomoduleListId", shopId);
        args.putString("infomoduleType", type.name().toLowerCase());
        args.putString("actionBarTitle", title);
        args.putBoolean("isShowActionBarTitle", showTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        infomoduleListId = args.getInt("infomoduleListId", 813);
        infomoduleType = args.getString("infomoduleType");
        actionBarTitle = args.getString("actionBarTitle");
        isShowActionBarTitle = args.getBoolean("isShowActionBarTitle", false);
        adapter = new ItemAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.infomodule_list, container, false);
        progressBar = (ProgressBar) root.findViewById(R.id.infomodule_list_progressbar);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(adapter);
        getListView().setOnScrollListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (isShowActionBarTitle)
            UiUtils.setActionBarTitle(getSherlockActivity().getSupportActionBar(), getActivity(), true, actionBarTitle);
        // onPause stopped listening: a request still pending then will not report here
        pendingRequests.clear();
        if (adapter.getCount() == 0)
            loadPage();
        else
            progressBar.setVisibility(View.GONE);
    }

    private void loadPage()
    {
        if (!pendingRequests.isEmpty())
            return;
        progressBar.setVisibility(View.VISIBLE);
        fireRequest(UrlRouter.buildRequestWithBonusListHistoryKey(813,
                "infoModuleListId", infomoduleListId,
                "infoModuleStartIndex", startIndex,
                "infoModuleMaxCount", PAGE_SIZE,
                "infoModuleListUrl", "https://api.shop.example/o2o/api/" + infomoduleType + "/list/"));
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        if (pendingRequests.contains(request))
        {
            pendingRequests.remove(request);
            switch (request.getRequestType())
            {
            case 1601:
                ArrayList<PhpInfomoduleItem> items = resultData.getParcelableArrayList("com.torlanix.extra.php.infomodule.list");
                int count = items == null ? 0 : items.size();
                startIndex += count;
                hasMore = count >= PAGE_SIZE;
                adapter.addItems(items);
                progressBar.setVisibility(View.GONE);
                getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
                break;
            }
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode)
    {
        super.onRequestConnectionError(request, statusCode);
        hasMore = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRequestDataError(Request request)
    {
        super.onRequestDataError(request);
        hasMore = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        PhpInfomoduleItem item = adapter.getItem(position);
        FragmentNavigator navigator = new FragmentNavigator(getActivity());
        navigator.setFragment(InfomoduleDetailFragment.newInstance(infomoduleType, item.id));
        navigator.setAddToBackStack(true);
        UiUtils.executeTransaction(getActivity(), navigator);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
            loadPage();
    }

    /** A row: picture, title, subtitle and the publishing date. */
    static final class ItemAdapter extends ImageListAdapter<PhpInfomoduleItem>
    {
        ItemAdapter(Context context)
        {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.infomodule_list_item, parent, false);
            PhpInfomoduleItem item = getItem(position);
            String picture = item.uuid;
            if (StringUtils.isBlank(picture) && item.gallery != null && item.gallery.size() > 0)
                picture = item.gallery.get(0);
            imageLoader.displayImage(picture, (ImageView) view.findViewById(R.id.infomodule_list_item_pic));
            ((TextView) view.findViewById(R.id.infomodule_list_item_title)).setText(StringUtils.emptyIfBlank(item.title));
            ((TextView) view.findViewById(R.id.infomodule_list_item_subtitle)).setText(StringUtils.emptyIfBlank(item.subtitle));
            ((TextView) view.findViewById(R.id.infomodule_list_item_date)).setText(StringUtils.emptyIfBlank(item.published_date));
            return view;
        }
    }
}
