/*
 * Builds one coupon row and fills it from a PhpCouponItem. createView inflates the row and keeps
 * its child views in fields, and bindView then writes into those fields, so createView must run
 * first. Because the fields hold a single row's views, each binder instance serves one row.
 */
package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CouponListItem extends ItemViewBinder {
	
	private ImageView picImage;
	private TextView title;
	private CouponContentView content;
	private TextView qty;
	private ImageView disableMask;
	private TextView alreadyPick;

	@Override
	public final View createView(Context context) {
		// No parent is passed and attach is false, so the caller must attach the returned row
		// itself.
		View view = LayoutInflater.from(context).inflate(R.layout.coupon_list_item, null, false);
		picImage = (ImageView) view.findViewById(R.id.coupon_list_item_pic);
		title = (TextView) view.findViewById(R.id.coupon_list_item_title);
		content = (CouponContentView) view.findViewById(R.id.coupon_list_item_content);
		qty = (TextView) view.findViewById(R.id.coupon_list_item_qty);
		disableMask = (ImageView) view.findViewById(R.id.coupon_list_item_disable_mask);
		alreadyPick = (TextView) view.findViewById(R.id.coupon_list_item_already_pick);
		return view;
	}

	@Override
	public final void bindView(Context context, ImageLoader imageLoader, Object obj,
			Object viewHolder) {
		// Null and objects of any other type are skipped without changes, so a reused row keeps
		// what it showed before.
		if (obj != null && obj instanceof PhpCouponItem) {
			PhpCouponItem couponItem = (PhpCouponItem) obj;
			
			// Returning here, before any view is written, also leaves a reused row's earlier
			// content in place.
			if (couponItem.coupon == null)
				return;
			
			imageLoader.displayImage(StringUtils.defaultIfBlank(couponItem.content.uuid,""), picImage);
			title.setText(couponItem.shop.title);
			content.setText(couponItem.content.title);
			
			// The row is disabled unless the coupon is enabled and count_limit is strictly greater
			// than usage_limit. For example, count_limit 10 with usage_limit 10 is disabled, and
			// 11 with 10 is not.
			boolean isDisable = (couponItem.coupon.isEnabled && 
					couponItem.coupon.count_limit > couponItem.coupon.usage_limit)
					? false : true;
			
			if (isDisable) {
				disableMask.setVisibility(View.VISIBLE);
				alreadyPick.setVisibility(View.VISIBLE);
			} else {
				disableMask.setVisibility(View.GONE);
				alreadyPick.setVisibility(View.GONE);
			}
			
			// A type equal to this literal hides the count with INVISIBLE, which keeps its space
			// in the layout. Any other type shows it.
			if (couponItem.coupon.type.equals("不限量")) {
				qty.setVisibility(View.INVISIBLE);
			} else {
				qty.setVisibility(View.VISIBLE);
			}

			// The count text is set even while hidden, so it is ready if a later bind shows it.
			qty.setText(context.getString(R.string.coupon_total_count, couponItem.coupon.count_limit));
			
		}
		
	}
	
}
