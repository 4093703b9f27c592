package app.shop;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.php.PhpInfomoduleItemElement;
import com.torlanix.shop.s000813.R;

/**
 * A cell of an info module's related products (salepage_list_small_item): picture, title, prices and the favourite star.
 */
public class ElementViewHolder extends ItemViewBinder {

	private ImageView picView;
	private TextView titleView;
	private TextView priceView;
	private TextView suggestPriceView;
	private CheckBox favCheckBox;
	private View.OnClickListener clickListener;
	private FavoriteStore favHelper;

	public ElementViewHolder() {
	}

	public final void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public final void setFavhelper(FavoriteStore favHelper) {
		this.favHelper = favHelper;
	}

	@Override
	public final View createView(Context context) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.salepage_list_small_item, null);
		picView = (ImageView) convertView.findViewById(R.id.salepage_list_small_item_pic);
		titleView = (TextView) convertView.findViewById(R.id.salepage_list_small_item_title);
		priceView = (TextView) convertView.findViewById(R.id.salepage_list_small_item_price);
		suggestPriceView = (TextView) convertView.findViewById(R.id.salepage_list_small_item_suggest_price);
		favCheckBox = (CheckBox) convertView.findViewById(R.id.salepage_list_small_fav_chkbox);
		favCheckBox.setFocusable(false);
		return convertView;
	}

	@Override
	public final void bindView(Context context, ImageLoader imageLoader, Object value, Object extraData) {
		if (value instanceof PhpInfomoduleItemElement) {
			PhpInfomoduleItemElement element = (PhpInfomoduleItemElement) value;
			imageLoader.displayImage("http:" + element.PicUrl, picView);
			titleView.setText(element.Title);
			String dollar = TorlaNixApp.getAppResources().getString(R.string.dollar_sign);
			priceView.setText(dollar + StringUtils.formatNumber(element.Price));
			if (element.SuggestPrice > element.Price) {
				suggestPriceView.setVisibility(View.VISIBLE);
				suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				suggestPriceView.setText(dollar + StringUtils.formatNumber(element.SuggestPrice));
			} else {
				suggestPriceView.setVisibility(View.GONE);
			}
			favCheckBox.setVisibility(View.VISIBLE);
			favCheckBox.setTag(element.SalePageId);
			favCheckBox.setOnClickListener(clickListener);
			favCheckBox.setChecked(favHelper.isFavorite(element.SalePageId));
		}
	}
}
