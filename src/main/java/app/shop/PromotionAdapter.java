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
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;

/**
 * 折扣活動頁的商品格: 標頭 0 為活動的標題、規則與期間, 其下是 TargetSalePageList;
 * 依商店分類顯示時 (showShopCategory), 標頭 k (k > 0) 是 ShopCategorySalePageList.get(k - 1) 的分類名稱與其商品.
 */
public final class PromotionAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	FragmentActivity activity;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private PromotionDetail detail;
	private FavoriteStore favoriteStore;

	/** 收藏勾選框送出的請求交給它 */
	public RequestReadyListener requestListener;

	private ArrayList<SalePageShort> salePages = new ArrayList<SalePageShort>();
	private ArrayList<Long> headerIds = new ArrayList<Long>();

	public PromotionAdapter(FragmentActivity activity, PromotionDetail detail, FavoriteStore favoriteStore,
			boolean showShopCategory) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.detail = detail;
		this.favoriteStore = favoriteStore;

		if (showShopCategory && detail.ShopCategorySalePageList != null
				&& detail.ShopCategorySalePageList.size() > 0) {
			for (int k = 1; k <= detail.ShopCategorySalePageList.size(); k++) {
				SalePageList category = detail.ShopCategorySalePageList.get(k - 1);
				if (category.data != null) {
					for (SalePageShort salePage : category.data) {
						salePages.add(salePage);
						headerIds.add(Long.valueOf(k));
					}
				}
			}
		} else if (detail.TargetSalePageList != null) {
			for (SalePageShort salePage : detail.TargetSalePageList) {
				salePages.add(salePage);
				headerIds.add(Long.valueOf(0));
			}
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
	public final long getHeaderId(int position) {
		return headerIds.get(position);
	}

	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			LinearLayout header = new LinearLayout(activity);
			header.setOrientation(LinearLayout.VERTICAL);
			holder = new HeaderHolder();
			holder.titleView = new TextView(activity);
			holder.titleView.setPadding(UiUtils.dipToPx(10), UiUtils.dipToPx(10), UiUtils.dipToPx(10), 0);
			header.addView(holder.titleView);
			holder.bannerView = new SalePagePromoteBanner(activity);
			header.addView(holder.bannerView);
			holder.categoryView = new ShopHeaderView(activity);
			header.addView(holder.categoryView);
			convertView = header;
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		long headerId = headerIds.get(position);

		// 活動資訊放在第一個標頭
		if (position == 0 && detail.PromotionDetail != null) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.bannerView.setVisibility(View.VISIBLE);
			holder.titleView.setText(detail.PromotionDetail.Title);
			if (detail.PromotionDetail.Rules != null) {
				holder.bannerView.setRules(detail.PromotionDetail.Rules);
			}
			holder.bannerView.setTimes(detail.PromotionDetail.StartTimeText, detail.PromotionDetail.EndTimeText);
		} else {
			holder.titleView.setVisibility(View.GONE);
			holder.bannerView.setVisibility(View.GONE);
		}

		if (headerId > 0) {
			SalePageList category = detail.ShopCategorySalePageList.get((int) headerId - 1);
			holder.categoryView.setVisibility(View.VISIBLE);
			holder.categoryView.setTitle(category.name);
			holder.categoryView.setMore(activity.getString(R.string.promotion_category_more));
			holder.categoryView.setTag(Integer.valueOf(category.parentCategoryId));
		} else {
			holder.categoryView.setVisibility(View.GONE);
			holder.categoryView.setTag(null);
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
