/*
 * Searches shops by a keyword kept in the fragment arguments and lists the results; tapping a row
 * opens that shop's home page. newInstance stores the keyword, and onCreate reads it back and
 * creates the adapter. Each onResume fires a search request whose result arrives in
 * onRequestFinished and replaces the adapter's data. The adapter's item id is the shop id, which
 * is how onItemClick finds the shop to open.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ShopShort;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public final class ShopSearchResultFragment extends BaseRequestListFragment
		implements AdapterView.OnItemClickListener {
	private ShopSearchResultAdapter adapter;
	private String keyword;
	private ProgressBar progressBar;

	/**
	 * The keyword travels in the arguments bundle, which Android keeps when it recreates the
	 * fragment.
	 */
	public static final ShopSearchResultFragment newInstance(String keyword) {
		ShopSearchResultFragment fragment = new ShopSearchResultFragment();
		Bundle args = new Bundle();
		args.putString("com.torlanix.extra.keyword", keyword);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.adapter = new ShopSearchResultAdapter();
		Bundle bundle = getArguments();
		this.keyword = bundle.getString("com.torlanix.extra.keyword");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mall_shop_list, container,
				false);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.mall_shop_list_progressbar);
		return rootView;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		

		// The list adapter and click listener are set once the activity exists.
		// PauseOnScrollListener(loader, true, false) pauses image loading while the user scrolls
		// by touch, but not during flings.
		setListAdapter(adapter);
		
		getListView().setOnItemClickListener(this);
		getListView().setOnScrollListener(
				new PauseOnScrollListener(ImageLoader.getInstance(), true,
						false));
		
		// The action bar title is the search result title string followed directly by the keyword.
		UiUtils.setActionBarTitle(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), false,
					getString(R.string.search_shop_result_title)+keyword);		
	}
	


	
	@Override
	public final void onResume() {
		
		super.onResume();
		String keyword = this.keyword;
		
		// Every resume runs the search again, using request type 400 with the keyword and memory
		// caching enabled.
		Request request = new Request(400);
		request.setMemoryCacheEnabled(true);
		request.put("com.torlanix.extra.keyword", keyword);

		fireRequest(request);
		// The progress bar is shown after the request is fired and hidden when a tracked result
		// arrives.
		progressBar.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public final void onPause() {
		// Resumes the image loader, so leaving the screen while the scroll listener has it paused
		// does not leave it stopped.
		ImageLoader.getInstance().resume();
		super.onPause();
	}
	
	

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Context context = this.getActivity();
		Intent intent = new Intent(context, MallShopHomePageActivity.class);
		String shopIdString = "com.torlanix.mallapp.extra.shopId"; 
		// The row id is the ShopId returned by getItemId, narrowed back to int for the shop-id
		// extra.
		intent.putExtra(shopIdString, (int)id);
		context.startActivity(intent);

	}

	@Override
	public final void onRequestFinished(Request request, Bundle resultData) {
		// Only a request still held in pendingRequests is handled, and it is removed once handled.
		// An empty result keeps the previous rows and shows a no-data toast instead.
		if (super.pendingRequests.contains(request)) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
					Boolean.FALSE);
			progressBar.setVisibility(View.GONE);
			pendingRequests.remove(request);
			ArrayList<ShopShort> shopShortList = resultData
					.getParcelableArrayList("com.torlanix.extra.searchShop");
			if (shopShortList.size() > 0) {
				this.adapter.setData(shopShortList);
			} else {
				UiUtils.showToast(this.getActivity(), this.getText(R.string.search_no_data));
			}
		}
	}

	final static class ShopSearchResultAdapter extends BaseAdapter {
		ArrayList<ShopShort> shops = new ArrayList<ShopShort>();
		private ImageLoader imageLoader;
		private LayoutInflater inflater;

		/**
		 * The inflater comes from the app instance rather than from a fragment's activity.
		 */
		public ShopSearchResultAdapter() {
			imageLoader = ImageLoader.getInstance();
			inflater = LayoutInflater.from(TorlaNixApp.getInstance());
		}

		/**
		 * Replaces the rows instead of appending to them, then redraws.
		 */
		public void setData(List<ShopShort> list) {
			shops.clear();
			shops.addAll(list);
			this.notifyDataSetChanged();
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
			// The shop id is the row id, which the list passes to onItemClick.
			return shops.get(position).ShopId;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled. A new view stores its holder as the tag and a reused view reads
			// it back, so findViewById runs only once per view.
			ShopItemViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.shop_list_item, parent,
						false);
				viewHolder = new ShopItemViewHolder();
				viewHolder.picture = (ImageView) convertView
						.findViewById(R.id.shop_list_item_pic);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.shop_list_item_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ShopItemViewHolder) convertView.getTag();
			}
			ShopShort shop = shops.get(position);
			// The image options start from the shared display options and show the default logo
			// while loading, for an empty URL and on failure.
			this.imageLoader.displayImage(
					shop.LogoUrl,
					viewHolder.picture,
					new DisplayImageOptions.Builder()
							.cloneFrom(DeviceInfoProvider.getDisplayOptions())
							.showImageOnLoading(R.drawable.bg_default_logo)
							.showImageForEmptyUri(R.drawable.bg_default_logo)
							.showImageOnFail(R.drawable.bg_default_logo).build());
			viewHolder.title.setText(shop.ShopName);
			return convertView;
		}

		static final class ShopItemViewHolder {
			ImageView picture;
			TextView title;
		}
	}
}
