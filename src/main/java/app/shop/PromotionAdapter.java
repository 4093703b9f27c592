package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.PromotionDetail;
import com.torlanix.data.model.SalePageList;
import com.torlanix.data.model.SalePageShort;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.ArrayList;

/**
 * 折扣活動頁的商品格: 標頭 0 為活動的標題、規則與期間, 其下是 TargetSalePageList;
 * 依商店分類顯示時 (showShopCategory), 標頭 0 之下沒有商品, 標頭 k (k > 0) 是 ShopCategorySalePageList.get(k - 1)
 * 的分類名稱與其商品. 格子點標頭時交給 PromotionHeaderClickListener 的 id 就是標頭的序號 k.
 */
public final class PromotionAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

	FragmentActivity activity;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private PromotionDetail detail;
	private FavoriteStore favoriteStore;

	/** 收藏勾選框送出的請求交給它 */
	public RequestReadyListener requestListener;

	private ArrayList<SalePageShort> salePages = new ArrayList<SalePageShort>();
	/** 每個標頭下的商品數 */
	private ArrayList<Integer> headerCounts = new ArrayList<Integer>();

	public PromotionAdapter(FragmentActivity activity, PromotionDetail detail, FavoriteStore favoriteStore,
			boolean showShopCategory) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.detail = detail;
		this.favoriteStore = favoriteStore;

		if (showShopCategory && detail.ShopCategorySalePageList != null
				&& detail.ShopCategorySalePageList.size() > 0) {
			headerCounts.add(0);
			for (SalePageList category : detail.ShopCategorySalePageList) {
				if (category.data != null) {
					salePages.addAll(category.data);
				}
				headerCounts.add(category.data == null ? 0 : category.data.size());
			}
		} else {
			if (detail.TargetSalePageList != null) {
				salePages.addAll(detail.TargetSalePageList);
			}
			headerCounts.add(salePages.size());
		}
	}

	@Override
	public final int getCount() {
		return salePages.size();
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
	public final int getNumHeaders() {
		return headerCounts.size();
	}

	@Override
	public final int getCountForHeader(int header) {
		return headerCounts.get(header);
	}

	@Override
	public final View getHeaderView(int header, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			LinearLayout headerView = new LinearLayout(activity);
			headerView.setOrientation(LinearLayout.VERTICAL);
			holder = new HeaderHolder();
			holder.titleView = new TextView(activity);
			holder.titleView.setPadding(UiUtils.dipToPx(10), UiUtils.dipToPx(10), UiUtils.dipToPx(10), 0);
			headerView.addView(holder.titleView);
			holder.bannerView = new SalePagePromoteBanner(activity);
			headerView.addView(holder.bannerView);
			holder.categoryView = new ShopHeaderView(activity);
			headerView.addView(holder.categoryView);
			convertView = headerView;
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		// 活動資訊放在標頭 0, 分類在其後
		if (header == 0) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.bannerView.setVisibility(View.VISIBLE);
			holder.categoryView.setVisibility(View.GONE);
			holder.categoryView.setTag(null);
			if (detail.PromotionDetail != null) {
				holder.titleView.setText(detail.PromotionDetail.Title);
				if (detail.PromotionDetail.Rules != null) {
					holder.bannerView.setRules(detail.PromotionDetail.Rules);
				}
				holder.bannerView.setTimes(detail.PromotionDetail.StartTimeText, detail.PromotionDetail.EndTimeText);
			}
		} else {
			SalePageList category = detail.ShopCategorySalePageList.get(header - 1);
			holder.titleView.setVisibility(View.GONE);
			holder.bannerView.setVisibility(View.GONE);
			holder.categoryView.setVisibility(View.VISIBLE);
			holder.categoryView.setTitle(category.name);
			holder.categoryView.setMore(activity.getString(R.string.promotion_category_more));
			holder.categoryView.setTag(Integer.valueOf(category.parentCategoryId));
		}

		return convertView;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.salepage_list_small_item, parent, false);
			holder = new ItemHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.salepage_list_small_item_pic);
			holder.title = (TextView) convertView.findViewById(R.id.salepage_list_small_item_title);
			holder.price = (TextView) convertView.findViewById(R.id.salepage_list_small_item_price);
			holder.favCheckBox = (FavoriteCheckBox) convertView.findViewById(R.id.salepage_list_small_fav_chkbox);
			holder.favCheckBox.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		SalePageShort item = salePages.get(position);
		imageLoader.displayImage("http:" + item.PicUrl, holder.pic);
		holder.title.setText(item.Title);
		holder.price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
				+ StringUtils.truncateByDigits(StringUtils.formatNumber(item.Price), 6));

		holder.favCheckBox.setFavoriteHandler(new SalePageRequest(item, requestListener));
		holder.favCheckBox.setChecked(favoriteStore.favoritePrefs.contains(String.valueOf(item.SalePageId)));

		return convertView;
	}

	public static class HeaderHolder {
		TextView titleView;
		SalePagePromoteBanner bannerView;
		/** 分類標頭; tag 為分類 id (Integer) */
		ShopHeaderView categoryView;
	}

	public static class ItemHolder {
		ImageView pic;
		TextView title;
		TextView price;
		FavoriteCheckBox favCheckBox;
	}
}
