/*
 * Feeds a sticky-header grid of sale pages. getView binds each SalePageShort's picture, title,
 * price and favorite checkbox into recycled rows, and getHeaderView shows one optional header
 * image. Checkbox clicks go to the owning SalePageListFragment, which finds the clicked item in
 * the checkbox tag. refreshFavorites re-reads every flag from FavoriteStore and redraws. The
 * salePages list and headerImageUrl are package-private fields that the adapter only reads.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;

public final class SalePageGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	private final String tag = getClass().getSimpleName();

	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private View.OnClickListener clickListener;

	/**
	 * A helper to check if a saleItem is favored
	 */
	private FavoriteStore favoriteStore;

	ArrayList<SalePageShort> salePages;

	String headerImageUrl;

	public SalePageGridAdapter(FragmentActivity activity, SalePageListFragment fragment) {
		inflater = LayoutInflater.from(activity);
		salePages = new ArrayList<SalePageShort>();
		// The fragment itself is the click listener, so SalePageListFragment must implement
		// View.OnClickListener.
		clickListener = fragment;
		favoriteStore = new FavoriteStore(activity);
	}

	@Override
	public final int getCount() { return salePages.size(); }

	/**
	 * Every position shares header id 0, so the grid shows a single header above all items.
	 */
	@Override
	public final long getHeaderId(int position) { return 0; }

	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.salepage_list_header, parent, false);
			holder = new HeaderViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		if (headerImageUrl != null) {
			holder.pic.setVisibility(View.VISIBLE);
			imageLoader.displayImage("http:" + headerImageUrl, holder.pic);
		}

		return convertView;
	}

	@Override
	public final Object getItem(int position) { return salePages.get(position); }

	/**
	 * The position doubles as the id, so ids shift when the list changes.
	 */
	@Override
	public final long getItemId(int position) { return position; }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.salepage_list_small_item, parent, false);
			holder = new ItemViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.salepage_list_small_item_pic);
			holder.title = (TextView) convertView.findViewById(R.id.salepage_list_small_item_title);
			holder.price = (TextView) convertView.findViewById(R.id.salepage_list_small_item_price);
			holder.favCheckBox = (CheckBox) convertView.findViewById(R.id.salepage_list_small_fav_chkbox);
			// The listener is attached once, when the row is inflated; recycled rows keep it, and
			// only the tag changes per position.
			holder.favCheckBox.setVisibility(View.VISIBLE);
			holder.favCheckBox.setOnClickListener(clickListener);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		SalePageShort p = salePages.get(position);
		imageLoader.displayImage("http:" + p.PicUrl, holder.pic);
		holder.title.setText(p.Title);
		holder.price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
				+ StringUtils.truncateByDigits(StringUtils.formatNumber(p.Price), 6));

		// The tag tells the click listener which SalePageShort was toggled. The checked state is
		// set in both branches because a recycled row still holds the previous item's state.
		holder.favCheckBox.setTag(p);
		if (p.IsFav) {
			holder.favCheckBox.setChecked(true);
		} else {
			holder.favCheckBox.setChecked(false);
		}

		return convertView;
	}

	public static class HeaderViewHolder {
		ImageView pic;
	}

	public static class ItemViewHolder {
		ImageView pic;
		TextView title;
		TextView price;
		CheckBox favCheckBox;
	}

	/**
	 * Re-checks the favorite flag of every SalePageShort,
	 * then notifyDataSetChange.
	 */
	public final void refreshFavorites() {

		for (SalePageShort p : salePages) {
			int salePageId = p.SalePageId;
			p.IsFav = favoriteStore.favoritePrefs.contains(String.valueOf(salePageId));
		}

		this.notifyDataSetChanged();
	}

}
