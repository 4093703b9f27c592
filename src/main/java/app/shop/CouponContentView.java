package app.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 優惠券列表一列的內容文字 (coupon_list_item_content).
 */
public class CouponContentView extends TextView {

    public CouponContentView(Context context) {
        super(context);
    }

    public CouponContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
