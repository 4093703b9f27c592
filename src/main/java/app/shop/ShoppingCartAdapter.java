/*
 * List adapter for the shopping cart that shows reach-quantity promotions first and sale pages
 * after them, both in one recycled row layout whose promotion or sale-page view is toggled per
 * position. setCartData rebuilds both lists and refreshes the list; positions below the promotion
 * count are promotions and the rest are offset into items. Each sale-page row reports SKU taps
 * back through onSkuAction, which flips the SKU's checked state that later binds read.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ShoppingCartData;
import com.torlanix.data.model.ShoppingCartReachQty;
import com.torlanix.data.model.ShoppingCartSalePageV3;
import com.torlanix.event.ShoppingCartSalePageOnModifyEvent;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.collections.CollectionUtils;

public final class ShoppingCartAdapter extends BaseAdapter implements CartItemView.CartItemListener {
	private LayoutInflater inflater;

	/*package*/ArrayList items = new ArrayList();

	/*package*/RequestSender requestSender;

	/*package*/SparseBooleanArray checkedStates = new SparseBooleanArray();

	/*package*/ShoppingCartData cartData;

	/*package*/ReachQtyPromotionHolder promotionHolder;

	private int shopId;

	public static final class ReachQtyPromotionHolder
	{

		ArrayList promotions;

		/**
		 * Flattens every promotion's sale page ids in order, keeping duplicates, e.g. [1,2] and
		 * [2,3] give [1,2,2,3]; promotions must be set first.
		 */
		public ArrayList getSalePageIds() {
			ArrayList result = new ArrayList();
			for (Iterator iterator = promotions.iterator(); iterator.hasNext();)
			{
				ShoppingCartReachQty promotion = (ShoppingCartReachQty)iterator.next();
				int ids[] = promotion.getSalePageIdLists();
				int k = ids.length;
				for (int j = 0; j < k; j++)
				{
					int id = ids[j];
					result.add(Integer.valueOf(id));
				}

			}

			return result;
		}
	}

	/**
	 * Caches both views of the shared row layout so recycled rows skip lookups.
	 */
	static final class CartViewHolder
	{

		CartItemView salePageView;

		CartPromotions promotionView;
	}

	static void postModifyEvent(ShoppingCartAdapter adapter, View view, ShoppingCartData data, int position) {
		EventBus.getDefault().post(new ShoppingCartSalePageOnModifyEvent(view, data, position));
	}

	public ShoppingCartAdapter(FragmentActivity context) {
		this.inflater = LayoutInflater.from(context);
		this.promotionHolder = new ReachQtyPromotionHolder();
	}

	@Override
	public final int getCount() {
		// Promotions are null until setCartData, so an unloaded adapter counts only items; with 2
		// promotions and 3 items the count is 5.
		int a = promotionHolder.promotions != null ? promotionHolder.promotions.size() : 0;
		return a + items.size();
	}

	@Override
	public final Object getItem(int position) {
		if (position < (promotionHolder.promotions != null ? promotionHolder.promotions.size() : 0)) {
			if (promotionHolder.promotions == null) {
				return new ShoppingCartReachQty();
			} else {
				return promotionHolder.promotions.get(position);
			}
		} else {
			// Sale-page rows are offset by the promotion count, so with 2 promotions position 3
			// reads items[1].
			return items.get(position - (promotionHolder.promotions != null ? promotionHolder.promotions.size() : 0));
		}
	}

	@Override
	public final long getItemId(int position) {
		if (position < (promotionHolder.promotions != null ? promotionHolder.promotions.size() : 0)) {
			// Every promotion row reports id 0, so ids are unique only among sale-page rows.
			return 0L;
		} else {
			return ((ShoppingCartSalePageV3) items
					.get(position - (promotionHolder.promotions != null ? promotionHolder.promotions.size() : 0))).SalePageId;
		}
	}

	private boolean isPromotionPosition(int position) {
		return position < (promotionHolder.promotions != null ? promotionHolder.promotions.size() : 0);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CartViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CartViewHolder();
			convertView = inflater.inflate(R.layout.shopping_cart_salepage_list_item, parent, false);
			viewHolder.salePageView =
					(CartItemView)convertView.findViewById(R.id.shoppingcart_saleitemview);
			viewHolder.promotionView =
					(CartPromotions)convertView.findViewById(R.id.shoppingcart_groupview);
			convertView.setTag(viewHolder);

			// The listener and requester are set only when a row is inflated, so a requestSender
			// assigned later reaches only rows inflated afterwards.
			viewHolder.salePageView.listener = this;
			if (null != requestSender) {
				viewHolder.salePageView.requester = requestSender;
			}
		} else {
			viewHolder = (CartViewHolder) convertView.getTag();
		}

		if (isPromotionPosition(position)) {
			viewHolder.promotionView.setVisibility(View.VISIBLE);
			viewHolder.salePageView.setVisibility(View.GONE);
			// Fresh click listeners are made on every bind so a recycled row always reports its
			// current position.
			viewHolder.promotionView.setonModifyClickListener(new ItemModifyClickListener(
					this, position));
			viewHolder.promotionView.setOnClickListener(new PositionClickListener(
					this, position));

			CartPromotions promotionView = viewHolder.promotionView;
			ShoppingCartData data = cartData;
			// Reads cartData's promotion list directly; its indexes match the position because
			// promotions is a copy of that same list.
			int promotionId = data.ReachQtyPromotionList.get(position).getPromotionId();
			promotionView.titleText.setText(promotionView.titleFormatter.buildTitle(data, promotionId));
			TextView qtyText = promotionView.qtyText;
			int totalQty = data.ReachQtyPromotionList.get(position).getTotalQty();
			StringTextSource label = new StringTextSource(promotionView.getContext().getString(R.string.shoppingcart_select_coupon_already_buy) + "\n");
			AbsoluteSizeSpanText sizedLabel = new AbsoluteSizeSpanText(label, 13);
			// Quantity text is the total with a fixed suffix, after the already-bought label on
			// its own line at size 13.
			qtyText.setText(new TextSpanBuilder(String.valueOf(totalQty) + "\u4ef6", sizedLabel).getText());
			promotionView.combinationText.setText(promotionView.getContext().getString(R.string.shoppingcart_select_coupon_combination));
			promotionView.totalPaymentText.setText(TorlaNixApp.getInstance().getString(R.string.dollar_sign)
					+ StringUtils.formatNumber(data.ReachQtyPromotionList.get(position).getTotalPayment()));
			RoundRectBorderDrawable border = new RoundRectBorderDrawable(CartPromotions.borderColor, 5.0f, 5.0f, 1.0f);
			// setBackground is only available on newer platform versions
			if (UiUtils.hasJellyBean()) {
				promotionView.borderLayout.setBackground(border);
			} else {
				promotionView.borderLayout.setBackgroundDrawable(border);
			}
			// The tag's background and text show whether the promotion's quantity target is met.
			if (data.ReachQtyPromotionList.get(position).isIsReachQty()) {
				promotionView.matchTag.setBackgroundResource(R.drawable.shoppingcart_coupon_match_tag);
				promotionView.matchTag.setText(promotionView.getContext()
						.getString(R.string.shoppingcart_select_coupon_satisfy_select_coupon));
			} else {
				promotionView.matchTag.setBackgroundResource(R.drawable.shoppingcart_coupon_not_match_tag);
				promotionView.matchTag.setText(promotionView.getContext()
						.getString(R.string.shoppingcart_select_coupon_not_satisfy_select_coupon));
			}
		} else {
			viewHolder.promotionView.setVisibility(View.GONE);
			viewHolder.salePageView.setVisibility(View.VISIBLE);

			ShoppingCartSalePageV3 item = (ShoppingCartSalePageV3) this.items
					.get(position - (promotionHolder.promotions != null ? promotionHolder.promotions.size() : 0));
			// An SKU never toggled binds as unchecked.
			viewHolder.salePageView.bindSalePage(shopId, item, checkedStates.get(item.SaleProductSKUId));
		}

		return convertView;
	}

	public final void setCartData(ShoppingCartData shoppingCartData) {
		this.cartData = shoppingCartData;
		this.shopId = shoppingCartData.ShopId;

		// Order matters: promotions are copied before filtering because the predicate reads the
		// holder, and sold-out pages are appended after it so they are never filtered out.
		this.items.clear();
		// A new list is made even when the source list is null, so counts work afterward.
		this.promotionHolder.promotions = new ArrayList();
		if (shoppingCartData.ReachQtyPromotionList != null) {
			this.promotionHolder.promotions.addAll(shoppingCartData.ReachQtyPromotionList);
		}
		this.items.addAll(shoppingCartData.SalePageList);

		this.removeFilteredSalePages();

		this.items.addAll(shoppingCartData.SoldoutSalePageList);

		this.notifyDataSetChanged();
	}

	private void removeFilteredSalePages() {
		// Removes from items each sale page the predicate selects, matched by equality, first
		// match only.
		Collection<ShoppingCartSalePageV3> list = CollectionUtils.select(this.cartData.SalePageList, new CartSalePagePredicate(this.promotionHolder));

		for (ShoppingCartSalePageV3 removeSalePage : list) {
			this.items.remove(removeSalePage);
		}
	}

	@Override
	public final void onSkuAction(int skuId) {
		// Flips the SKU's flag; an unseen SKU goes from false to true.
		this.checkedStates.put(skuId, !this.checkedStates.get(skuId));
	}
}
