package app.shop;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.ShoppingCartData;
import com.torlanix.data.model.ShoppingCartPromotion;
import com.torlanix.shop.s000813.R;

import org.apache.commons.collections.CollectionUtils;

/**
 * A reach-quantity promotion row of the shopping cart: its title, the quantity already bought, the
 * combination prompt, the total and whether the promotion is reached; "modify" opens the item picking.
 */
public class CartPromotions extends LinearLayout {
	static int borderColor = Color.parseColor("#dbdbdb");

	TextView titleText;
	TextView qtyText;
	TextView combinationText;
	TextView totalPaymentText;
	TextView matchTag;
	View borderLayout;
	PromotionFilter titleFormatter;
	private View modifyButton;

	public CartPromotions(Context context) {
		super(context);
	}

	public CartPromotions(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.borderLayout = findViewById(R.id.promotion_border_layout);
		this.titleText = (TextView) findViewById(R.id.promotion_title);
		this.qtyText = (TextView) findViewById(R.id.promotion_qty);
		this.combinationText = (TextView) findViewById(R.id.promotion_combination);
		this.totalPaymentText = (TextView) findViewById(R.id.promotion_total_payment);
		this.matchTag = (TextView) findViewById(R.id.promotion_match_tag);
		this.modifyButton = findViewById(R.id.promotion_modify_btn);
		this.titleFormatter = new PromotionFilter();
	}

	public void setonModifyClickListener(View.OnClickListener listener) {
		this.modifyButton.setOnClickListener(listener);
	}

	/**
	 * Title of a promotion of the cart, looked up by its id in the cart's PromotionList.
	 */
	public static class PromotionFilter {
		public PromotionFilter() {
		}

		public String buildTitle(ShoppingCartData cartData, int promotionId) {
			ShoppingCartPromotion promotion = (ShoppingCartPromotion) CollectionUtils.find(cartData.PromotionList,
					new PromotionIdPredicate(this, promotionId));
			return promotion != null ? promotion.Title : "";
		}
	}
}
