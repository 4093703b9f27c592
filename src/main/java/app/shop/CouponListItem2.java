/*
 * Builds and fills the list row for one coupon: createView inflates the layout and caches its
 * child views in fields, and bindView, which must run afterwards on the same instance, writes a
 * PhpCouponItem into them.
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

public class CouponListItem2 extends ItemViewBinder {
    private ImageView picImage;
    private ImageView disableMask;
    private TextView titleText;
    private CouponContentView contentView;
    private TextView qtyText;
	private TextView alreadyPickText;
	
	@Override
	public final View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.coupon_list_item, null, false);
		
		picImage = (ImageView) view.findViewById(R.id.coupon_list_item_pic);
		titleText = (TextView) view.findViewById(R.id.coupon_list_item_title);
        contentView = (CouponContentView) view.findViewById(R.id.coupon_list_item_content);
		qtyText = (TextView) view.findViewById(R.id.coupon_list_item_qty);
		disableMask = (ImageView) view.findViewById(R.id.coupon_list_item_disable_mask);
		alreadyPickText = (TextView) view.findViewById(R.id.coupon_list_item_already_pick);
		
		return view;
	}

	@Override
	public final void bindView(Context context, ImageLoader loader,
			Object data, Object listener) {
		// Anything that is not a PhpCouponItem, or one without coupon data, leaves the row as it
		// was last bound.
		if (data != null && data instanceof PhpCouponItem) {
			PhpCouponItem coupon = (PhpCouponItem)data;
			if (coupon.coupon == null)
				return;
			
			loader.displayImage(StringUtils.defaultIfBlank(coupon.content.uuid, ""), picImage);
			this.titleText.setText(coupon.shop.title);
			contentView.setText(coupon.content.title);
			// The mask and the already-picked label are reset to GONE on every bind.
			disableMask.setVisibility(View.GONE);
			alreadyPickText.setVisibility(View.GONE);
				
			// INVISIBLE keeps the quantity's space in the row for the 不限量 type, where the detail
			// screen uses GONE; the count text is set either way.
			if (coupon.coupon.type.equals("不限量"))
				qtyText.setVisibility(View.INVISIBLE);
			else
				qtyText.setVisibility(View.VISIBLE);
			
            qtyText.setText(context.getString(R.string.coupon_total_count, coupon.coupon.count_limit));
		}
	}
}
