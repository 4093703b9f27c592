/*
 * Shows a list of promotions handed in through the arguments; tapping a row opens that promotion
 * by its id. newInstance stores the list, onCreate copies it into the adapter, and
 * onActivityCreated attaches the adapter, click listener and empty-view background.
 */
package app.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.torlanix.data.model.PromotionShort;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class PromotionListFragment extends SherlockListFragment
implements AdapterView.OnItemClickListener {
    private PromotionListAdapter adapter;

    public static final PromotionListFragment newInstance(
	    ArrayList<PromotionShort> promoteList) {
	PromotionListFragment fragment = new PromotionListFragment();
	Bundle args = new Bundle();
	// onCreate reads this same key back.
	args.putParcelableArrayList("com.torlanix.extra.promotionList", promoteList);
	fragment.setArguments(args);
	return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	this.adapter = new PromotionListAdapter(getActivity());
	ArrayList<PromotionShort> promoteList = this.getArguments()
		.getParcelableArrayList("com.torlanix.extra.promotionList");
	// A missing list leaves the adapter empty.
	if (promoteList != null) {
	    this.adapter.items.clear();
	    this.adapter.items.addAll(promoteList);
	    this.adapter.notifyDataSetChanged();
	}
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
	    ViewGroup container, Bundle savedInstanceState) {
	View v = inflater
		.inflate(R.layout.promote_app_activity_list, container, false);
	return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);

	// Relies on the inflated layout supplying the list's empty view, which gets the discount
	// empty-state background.
	getListView().getEmptyView().setBackgroundResource(
		R.drawable.bg_emptysign_discount);
	getListView().setOnItemClickListener(this);

	this.setListAdapter(adapter);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {
	// The id here is the one getItemId returns, the promotion's Id narrowed to int.
	UrlRouter.openPromotion(getActivity(), (int) id, true, true);
    }

    /**
     * Holds the promotions in items, which the fragment fills directly; rows show the icon, shop
     * name and title.
     */
    public static final class PromotionListAdapter extends BaseAdapter {
	ArrayList<PromotionShort> items = new ArrayList<PromotionShort>();
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public PromotionListAdapter(FragmentActivity context) {
	    this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
	    return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
	    return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
	    // Returning the promotion's Id is what lets onItemClick open a promotion from the row id
	    // alone.
	    return this.items.get(position).Id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    // New rows are inflated and their views looked up once; recycled rows reuse the holder
	    // stored in the tag.
	    if (convertView == null) {
		convertView = this.inflater.inflate(R.layout.promote_activity_list_item,
			parent, false);
		holder = new ViewHolder();
		holder.icon = (ImageView) convertView
			.findViewById(R.id.promote_activity_list_item_icon);
		holder.shopName = (TextView) convertView
			.findViewById(R.id.promote_activity_list_item_shopname);
		holder.title = (TextView) convertView
			.findViewById(R.id.promote_activity_list_item_title);
		convertView.setTag(holder);
	    } else {
		holder = (ViewHolder) convertView.getTag();
	    }

	    PromotionShort data = this.items.get(position);

	    // Icon URLs that do not start with "http:" get "http:" prepended before loading.
	    if (data.IconURL.startsWith("http:")) {
		this.imageLoader.displayImage(data.IconURL, holder.icon);
	    } else {
		this.imageLoader.displayImage("http:" + data.IconURL,
			holder.icon);
	    }
	    holder.shopName.setText(data.ShopName);
	    holder.title.setText(data.Title);

	    return convertView;
	}

	/**
	 * Caches one row's views so binding skips findViewById on recycled rows.
	 */
	final class ViewHolder {
	    ImageView icon;
	    TextView shopName;
	    TextView title;
	}
    }
}
