/*
 * GridLayout that shows a weekly sales ranking as small product cells. bindRanking wraps each
 * ranking entry in a SalePageItem, clears the grid, and derives row count and cell width from the
 * column count and available width. It then inflates one cell per item with picture, rank badge,
 * title, price and favourite checkbox. Cell clicks reach the listener set through
 * setonGridItemClickListener via GridItemClickListener, and each cell's tag holds its
 * SalePageItem.
 */
package app.shop;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.SaleRankingWeekly;
import com.torlanix.data.model.SaleRankingWeeklyData;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SmallSalePageGridView extends GridLayout {

	/**
	 * Created in both constructors; its favoritePrefs decide each checkbox's initial checked
	 * state.
	 */
	private FavoriteStore favoriteStore;

	public SmallSalePageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		favoriteStore = new FavoriteStore(this.getContext());
	}

	public SmallSalePageGridView(Context context) {
		super(context);
		favoriteStore = new FavoriteStore(this.getContext());
	}

	/**
	 * Package-private so GridItemClickListener can read it; it has to be set before any cell is
	 * clicked.
	 */
	OnGridItemClickListener itemClickListener;

	public void setonGridItemClickListener(OnGridItemClickListener listener) {
		itemClickListener = listener;
	}

	public interface OnGridItemClickListener {
		public void onGridItemClick(View v);
	}

	public static class RankingWeekly {
		SaleRankingWeekly weekly;

		public RankingWeekly(SaleRankingWeekly weekly) {
			this.weekly = weekly;
		}

		/**
		 * Builds a new list on every call, one item per weekly.data entry in the same order, and
		 * that order decides the rank badges.
		 */
		public ArrayList<SalePageItem> getItems() {
			ArrayList<SalePageItem> items = new ArrayList<SalePageItem>();
			for (SaleRankingWeeklyData itemData : weekly.data) {
				items.add(new SalePageItem(itemData));
			}
			return items;
		}
	}

	public static class SalePageItem {
		SaleRankingWeeklyData data;

		public SalePageItem(SaleRankingWeeklyData data) {
			this.data = data;
		}

		public String getPicUrl() {
			return data.HotSaleRanking_PicUrl;
		}

		public String getTitle() {
			return data.HotSaleRanking_SalePageTitle;
		}

		public int getPrice() {
			return data.HotSaleRanking_Price;
		}

		public int getSalePageId() {
			// The stored sale-page id is narrowed to int with a cast.
			return (int) data.HotSaleRanking_SalePageId;
		}

		public boolean isFav() {
			return data.isFav;
		}

		public void setFav(boolean value) {
			data.isFav = value;
		}
	}

	public final void bindRanking(RankingWeekly rankingWeekly, RequestReadyListener listener) {
		// Clears earlier cells so that binding again replaces the grid instead of appending to it.
		removeAllViews();
		ArrayList<SalePageItem> items = rankingWeekly.getItems();

		int columnCount = getColumnCount();

		int availableWidth = UiUtils.getAvailableWidth(getPaddingLeft(), 0);
		// Example: 720 px available across 3 columns gives 240 px per cell, from which the 5 dp
		// right margin is later subtracted.
		int cellWidth = availableWidth / columnCount;

		int totalItems = items.size();
		// Example: 7 items in 3 columns gives ceil(7/3) = 3 rows, the last holding one cell; no
		// items gives 0 rows.
		int rowCount = (int) Math.ceil((double) totalItems / (double) columnCount);
		setRowCount(rowCount);

		for (int row = 0; row < rowCount; ++row) {
			// Caps the last row: for row 2 of 7 items in 3 columns, end is min(9, 7) = 7, so only
			// index 6 is placed.
			int end = Math.min(row * columnCount + columnCount, totalItems);
			for (int i = row * columnCount; i < end; ++i) {
				SalePageItem item = items.get(i);
				// The column is the item index modulo the column count, so item 4 in 3 columns
				// lands at row 1, column 1.
				LayoutParams lp = new LayoutParams(spec(row), spec(i % columnCount));

				int margin = UiUtils.dipToPx(5);
				lp.rightMargin = margin;
				lp.bottomMargin = UiUtils.dipToPx(10);
				lp.width = cellWidth - margin;

				// Inflated without a parent; the LayoutParams built above are applied in addView.
				View itemView = LayoutInflater.from(getContext()).inflate(R.layout.salepage_list_small_item, null);
				// The tag lets the grid item listener find the SalePageItem behind the clicked
				// cell.
				itemView.setTag(item);
				itemView.setOnClickListener(new GridItemClickListener(this));

				ImageView salePagePic = (ImageView) itemView.findViewById(R.id.salepage_list_small_item_pic);
				ImageLoader.getInstance().displayImage("http:" + item.getPicUrl(), salePagePic);

				ImageView ranking = (ImageView)itemView.findViewById(R.id.salepage_list_small_badge);
				// Badges follow the overall index, so only the first four items get rank icons 1
				// to 4 and every later cell hides its badge.
				switch(i) {
				case 0:
					ranking.setImageResource(R.drawable.icon_rank01);
					break;
				case 1:
					ranking.setImageResource(R.drawable.icon_rank02);
					break;
				case 2:
					ranking.setImageResource(R.drawable.icon_rank03);
					break;
				case 3:
					ranking.setImageResource(R.drawable.icon_rank04);
					break;
				default:
					ranking.setVisibility(View.GONE);
				}

				TextView productName = (TextView) itemView.findViewById(R.id.salepage_list_small_item_title);
				productName.setText(item.getTitle());

				TextView productPrice = (TextView) itemView.findViewById(R.id.salepage_list_small_item_price);
				productPrice.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
						+ StringUtils.formatNumber(item.getPrice()));
				
				FavoriteCheckBox favButton = (FavoriteCheckBox) itemView.findViewById(R.id.salepage_list_small_fav_chkbox);
				// The handler pairs the item with the RequestReadyListener given to bindRanking.
				favButton.setFavoriteHandler(new SalePageItemRequestHelper(item, listener));
				// Favourites are keyed by the sale-page id as a string, so id 1234 is checked only
				// if "1234" is present in favoritePrefs.
				favButton.setChecked(this.favoriteStore.favoritePrefs.contains(String.valueOf(item.getSalePageId())));
				favButton.setVisibility(View.VISIBLE);
				this.addView(itemView, lp);
			}
		}
	}
}
