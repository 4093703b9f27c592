/*
 * Adapter that fills list rows for sale-page items: picture, title, price, struck-through
 * suggested price, feature icons and a favorite check box. Rows are recycled through ViewHolder
 * tags. Each bind first hides every icon, then shows each one whose ProductFeature name appears
 * among the item's tags. Every favorite check box carries its current item as a tag and forwards
 * clicks to the SalePageListFragment3 passed in. refreshFavorites recomputes IsFav from the
 * FavoriteStore preferences. The items list is shared directly through getData and the
 * package-visible field.
 */
package app.shop;

import android.graphics.Paint;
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
import com.torlanix.data.model.SalePageTag;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class SalePageListAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private FavoriteStore favorites;
	/**
	 * Callers that change this list directly must call notifyDataSetChanged themselves.
	 */
	ArrayList<SalePageShort> items;
	private View.OnClickListener clickListener;

	public SalePageListAdapter2(FragmentActivity context, SalePageListFragment3 clickListener) {
		this.imageLoader = ImageLoader.getInstance();
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<>();
		this.clickListener = clickListener;
		this.favorites = (new FavoriteStore(context));
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so an item-click id cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.salepage_list_normal_item, parent, false);
			holder = new ViewHolder();
			holder.picView = (ImageView) convertView.findViewById(R.id.salepage_list_normal_item_pic);
			holder.titleView = (TextView) convertView.findViewById(R.id.salepage_list_normal_item_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.salepage_list_normal_item_price);
			holder.suggestPriceView = (TextView) convertView.findViewById(R.id.salepage_list_normal_item_suggest_price);
			// The strike-through flag is set once, when the holder is created, and recycled rows
			// keep it.
			holder.suggestPriceView.setPaintFlags(holder.suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.promoIcon = (ImageView) convertView.findViewById(R.id.salepage_list_normal_item_promo_icon);
			holder.freeFeeIcon = (ImageView) convertView.findViewById(R.id.salepage_list_normal_item_freefee_icon);
			holder.deliveryIcon = (ImageView) convertView.findViewById(R.id.salepage_list_normal_item_delivery_icon);
			holder.lowTempIcon = (ImageView) convertView.findViewById(R.id.salepage_list_normal_item_lowtemp_icon);
			holder.zeroInstallmentIcon = (ImageView) convertView
					.findViewById(R.id.salepage_list_normal_item_zeroPercentInsterest_icon);
			holder.favCheckBox = (CheckBox) convertView.findViewById(R.id.salepage_list_normal_item_fav_chkbox);
			// The listener is attached once per inflated row. The clicked item is found through
			// the check box tag, which is refreshed on every bind.
			holder.favCheckBox.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SalePageShort item = this.items.get(position);

		imageLoader.displayImage("http:" + item.PicUrl, holder.picView);
		holder.titleView.setText(item.Title);
		// Each price is formatted with StringUtils.formatNumber, cut by
		// StringUtils.truncateByDigits with limit 6, then prefixed with the dollar-sign string
		// resource.
		holder.priceView.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
				+ StringUtils.truncateByDigits(StringUtils.formatNumber(item.Price), 6));
		holder.suggestPriceView.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
				+ StringUtils.truncateByDigits(StringUtils.formatNumber(item.SuggestPrice), 6));

		// Every icon is hidden before the tags are scanned, so a recycled row never keeps icons
		// from its previous item.
		holder.promoIcon.setVisibility(View.GONE);
		holder.freeFeeIcon.setVisibility(View.GONE);
		holder.deliveryIcon.setVisibility(View.GONE);
		holder.lowTempIcon.setVisibility(View.GONE);
		holder.zeroInstallmentIcon.setVisibility(View.GONE);

		// Tags must not be null. A tag matches at most one feature, and repeated tags just set the
		// same icon visible again.
		int size = item.Tags.size();
		for (int i = 0; i < size; i++) {
			SalePageTag tag = item.Tags.get(i);
			if (tag.TypeDef.equals(ProductFeature.Promotion.name()))
				holder.promoIcon.setVisibility(View.VISIBLE);
			if (tag.TypeDef.equals(ProductFeature.FreeFee.name()))
				holder.freeFeeIcon.setVisibility(View.VISIBLE);
			if (tag.TypeDef.equals(ProductFeature.StoreDelivery.name()))
				holder.deliveryIcon.setVisibility(View.VISIBLE);
			if (tag.TypeDef.equals(ProductFeature.LowTemperature.name()))
				holder.lowTempIcon.setVisibility(View.VISIBLE);
			if (tag.TypeDef.equals(ProductFeature.ZeroInstallmentRate.name()))
				holder.zeroInstallmentIcon.setVisibility(View.VISIBLE);
		}

		// The check state is set both ways because a recycled check box keeps the previous item's
		// state.
		if (item.IsFav)
			holder.favCheckBox.setChecked(true);
		else
			holder.favCheckBox.setChecked(false);
		// Refreshed on every bind so the click listener always sees the item now shown in this
		// row.
		holder.favCheckBox.setTag(item);

		return convertView;
	}

	public static class ViewHolder {
		ImageView picView;			// 商品圖
		TextView titleView;			// 商品名
		TextView priceView;			// 優惠價
		TextView suggestPriceView;	// 建議售價

		ImageView promoIcon;
		ImageView freeFeeIcon;
		ImageView deliveryIcon;
		ImageView lowTempIcon;
		ImageView zeroInstallmentIcon;

		CheckBox favCheckBox;		// 最愛

		ViewHolder() {}
	}

	/**
	 * 刷新最愛狀態.
	 */
	public void refreshFavorites() {
		for (SalePageShort item : this.items) {
			// An item counts as a favorite when the preferences contain its SalePageId as a string
			// key; for example, SalePageId 123 is looked up as "123".
			item.IsFav = this.favorites.favoritePrefs.contains(String.valueOf(item.SalePageId));
		}
		this.notifyDataSetChanged();
	}

	public void setData(List<SalePageShort> data) {
		this.items.clear();
		this.items.addAll(data);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends after the existing items, so current positions stay the same; setData replaces them
	 * all instead.
	 */
	public void addData(List<SalePageShort> data) {
		this.items.addAll(data);
		this.notifyDataSetChanged();
	}

	public ArrayList<SalePageShort> getData() {
		return this.items;
	}

	public void clearData() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

}
