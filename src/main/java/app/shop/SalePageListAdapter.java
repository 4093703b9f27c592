/*
 * Supplies sale-page cells and one optional picture header to a sticky-header grid, backed by the
 * salePages list that owning fragments fill and clear directly. Cells are reused through tagged
 * holders. Each favorite check box carries its item as a tag and reports clicks to the listener
 * given at construction. refreshFavorites re-reads favorite status from a FavoriteStore before
 * redrawing.
 */
package app.shop;

import android.content.res.Resources;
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

public final class SalePageListAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	private LayoutInflater		inflater;
	ArrayList<SalePageShort>	salePages;
	private android.view.View.OnClickListener	clickListener;
	private FavoriteStore		favoriteStore;
	private ImageLoader			imageLoader	= ImageLoader.getInstance();
	/**
	 * Picture address for the header without a scheme; while it is null, getHeaderView leaves the
	 * header picture untouched.
	 */
	String imageUrl;
	
	public SalePageListAdapter(FragmentActivity activity, SalePageListFragment2 onClickListener) {
		super();
		inflater = LayoutInflater.from(activity);
		salePages = new ArrayList<SalePageShort>(); // init for empty use
		this.clickListener = onClickListener;
		this.favoriteStore = new FavoriteStore(activity);
	}
	
	@Override
	public final int getCount() {
		return salePages.size();
	}
	
	@Override
	public final long getHeaderId(int position) {
		// Every position reports header id 0, so all items fall under a single header.
		return 0;
	}
	
	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.salepage_list_header, parent, false);
			holder = new HeaderHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		if(imageUrl!=null){
			holder.picture.setVisibility(View.VISIBLE);
			imageLoader.displayImage("http:" + imageUrl, holder.picture);
		}
		return convertView;
	}
	
	@Override
	public final Object getItem(int position) {
		return salePages.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.salepage_list_large_item, parent, false);
			
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.salepage_list_large_item_pic);
			
			holder.favCheckBox = (CheckBox) convertView.findViewById(R.id.salepage_list_large_fav_chkbox);
			// Attached once per inflated cell; the item itself reaches the listener through the
			// check box tag set on every bind.
			holder.favCheckBox.setOnClickListener(this.clickListener);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.salepage_list_large_item_title);
			holder.titleView.setSingleLine();
			holder.priceView = (TextView) convertView.findViewById(R.id.salepage_list_large_item_price);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final SalePageShort l = salePages.get(position);
		imageLoader.displayImage("http:" + l.PicUrl, holder.picture);
		
		holder.favCheckBox.setTag(l);
		// Both branches are needed because a reused cell may still show the previous item's
		// checked state.
		if (l.IsFav) {
			holder.favCheckBox.setChecked(true);
		} else {
			holder.favCheckBox.setChecked(false);
		}
		
		holder.titleView.setText(l.Title);
		
		final Resources _r = TorlaNixApp.getAppResources();
		// The price is number-formatted, cut by truncateByDigits with a limit of 6, then prefixed
		// with the currency sign string.
		holder.priceView.setText(_r.getString(R.string.dollar_sign)
				+ StringUtils.truncateByDigits(StringUtils.formatNumber(l.Price)
						, 6));
		return convertView;
	}
	
	public static class ViewHolder {
		ImageView	picture;
		CheckBox	favCheckBox;
		TextView	titleView;
		TextView	priceView;
	}
	
	public static class HeaderHolder {
		ImageView	picture;
	}
	
	public final void refreshFavorites() {
		for (SalePageShort l : salePages) {
			final boolean fav;
			// IsFav becomes true exactly when the item's id, as a string, is contained in
			// favoritePrefs, since the ternary yields that same value either way; then all cells
			// are redrawn.
			l.IsFav = (fav = favoriteStore.favoritePrefs.contains(String.valueOf(l.SalePageId)))
					? fav
					: false;
		}
		this.notifyDataSetChanged();
	}
}
