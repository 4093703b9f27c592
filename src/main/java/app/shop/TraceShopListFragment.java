/*
 * Lists the shops the user traces, loads them through a request, and lets each one be removed or
 * opened. onResume fires a request of type 806, and onRequestFinished copies its result into the
 * adapter's shops list and refreshes the list. A row's delete button goes through
 * RemoveShopClickListener and the static requestRemoveTraceShop, which fires type 807. When that
 * finishes, the list is requested again and an event is posted. Tapping a row opens the shop home
 * page with the row id, which the adapter sets to ShopId.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.TraceShop;
import com.torlanix.data.model.TraceShopList;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 
 * Description:　追蹤商店列表
 * 
 */
public class TraceShopListFragment extends BaseRequestListFragment
        implements AdapterView.OnItemClickListener {

    /**
     * 追蹤商店列表的 adapter，每列附有刪除 button。
     */
    static final class TraceShopAdapter extends BaseAdapter {
        /**
         * The activity passed in at construction; RemoveShopClickListener builds its dialog on it.
         */
        Context context;
        TraceShopListFragment fragment;
        static final class TraceShopItemHolder {
            ImageView picture;
            TextView title;
            ImageButton deleteButton;
        }
    
        /**
         * Backing list that the fragment clears and refills on each finished list request. Rows
         * and ids are read straight from it.
         */
        ArrayList<TraceShop> shops = new ArrayList<TraceShop>();

        private LayoutInflater inflater;
    
        private ImageLoader imageLoader = ImageLoader.getInstance();
    
        public TraceShopAdapter(SherlockFragmentActivity activity, 
            TraceShopListFragment fragment) {
            this.inflater = LayoutInflater.from(activity);
            this.context = activity;
            this.fragment = fragment;
        }
        
        @Override
        public final int getCount() {
            return shops.size();
        }

        @Override
        public final Object getItem(int position) {
            return shops.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row id is the ShopId, which onItemClick passes on as the shop to open.
            return shops.get(position).ShopId;
        }

        @Override
        public final View getView(int position, 
                View convertView, ViewGroup parent) {
            TraceShopItemHolder holder = null;
    
            // Views are inflated and looked up only for a new row. A recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                    R.layout.shop_list_item, parent, false);
    
                holder = new TraceShopItemHolder();
                holder.picture = (ImageView)
                    convertView.findViewById(R.id.shop_list_item_pic);
                holder.title = (TextView) convertView.findViewById(
                    R.id.shop_list_item_title);
    
                convertView.setTag(holder);
            } else {
                holder = (TraceShopItemHolder) convertView.getTag();
            }
    
            TraceShop shop = shops.get(position);
    
            String url = "http:" + shop.ShopLogoUrl;
            // The options copy the shared display settings and show the default logo while
            // loading, for an empty URI, and on failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cloneFrom(
                DeviceInfoProvider.getDisplayOptions())
            .showImageOnLoading(R.drawable.bg_default_logo)
            .showImageForEmptyUri(R.drawable.bg_default_logo)
            .showImageOnFail(R.drawable.bg_default_logo)
            .build();
            imageLoader.displayImage(url, holder.picture, options);
            
            holder.title.setText(shop.ShopName);
    
            // The delete button is looked up and given a new listener on every call, whether the
            // row is recycled or not. This way its position and shop name always match the row
            // being bound.
            String shopName = shops.get(position).ShopName;
            holder.deleteButton = (ImageButton) convertView.findViewById(
                R.id.shop_list_item_del);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(
                new RemoveShopClickListener(this, shopName, position));
            holder.deleteButton.setTag(position);
    
            return convertView;
        }

    }

    private TraceShopAdapter adapter;

    private ProgressBar progressBar;

    // 送出刪除追蹤店家的請求
    static void requestRemoveTraceShop(TraceShopListFragment fragment, int shopId) {
        // Memory caching is turned on and the shop id goes in as a string under the extra key. The
        // result comes back through onRequestFinished as type 807.
        Request request = new Request(807);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        fragment.fireRequest(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The adapter is created here so it exists before onActivityCreated sets it as the list
        // adapter.
        adapter = new TraceShopAdapter(getSherlockActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trace_shop_list, container, false);  
        progressBar = (ProgressBar)(view.findViewById(R.id.trace_shop_progressbar));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);

        // Pause image loading while the list is scrolling.
        getListView().setOnScrollListener(new PauseOnScrollListener(
                ImageLoader.getInstance(), true, false));
      
        // Set the action bar title only when this fragment is the one shown.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        android.support.v4.app.Fragment topFragment = fm.findFragmentById(R.id.content_frame);
        
        if (topFragment != null && topFragment instanceof TraceShopListFragment) {
            UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), 
                    true, R.string.actionbar_title_favshop);
            
            // The second title call runs only when the arguments hold loadHomeBtn set to false.
            // Missing arguments or a missing key skip it.
            if (getArguments() != null && 
                    getArguments().containsKey("com.torlanix.extra.loadHomeBtn") &&
                    getArguments().getBoolean("com.torlanix.extra.loadHomeBtn") == false) {
                UrlRouter.setActionBarTitle(getSherlockActivity(), R.string.actionbar_title_favshop);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Request request = new Request(806);
        request.setMemoryCacheEnabled(true);
        fireRequest(request);
        // The spinner stays visible until the type 806 result reaches onRequestFinished.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        // Resumes the shared image loader in case PauseOnScrollListener left it paused mid-scroll,
        // since the same instance serves other screens.
        ImageLoader.getInstance().resume();
        super.onPause();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this fragment still tracks are handled. Each one is removed from
        // pendingRequests once seen, so a repeated callback for it is ignored.
        if (pendingRequests.contains(request)) {
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
            pendingRequests.remove(request);

            switch (request.getRequestType()) {
            case 806:
                progressBar.setVisibility(View.GONE);
                
                Parcelable data = resultData.getParcelable(
                    "com.torlanix.extra.traceShopList");
                TraceShopList traceShopList = (TraceShopList) data;
                // A null result leaves the current rows as they are; otherwise the whole list is
                // replaced, not merged.
                if (traceShopList != null) {
                    adapter.shops.clear();
                    adapter.shops.addAll(traceShopList.data);
                    adapter.notifyDataSetChanged();
                }
                break;

            case 807:
                //加入最新的追蹤店家
                Request tracemowRequest = new Request(806);
                tracemowRequest.setMemoryCacheEnabled(true);
                fireRequest(tracemowRequest);
                progressBar.setVisibility(View.VISIBLE);
                EventBus.getInstance().post(
                    "onTraceShopAddOrRemoveSuccess");
                break;
                
            default:

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Context ctx = getActivity();
    	Intent intent = new Intent(ctx, MallShopHomePageActivity.class);
        // id is the row's ShopId from getItemId, cast back to int for the extra.
        intent.putExtra("com.torlanix.mallapp.extra.shopId", (int)id);
        ctx.startActivity(intent);
    }
}
