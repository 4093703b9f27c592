/*
 * Backs the shopping cart list, one row per shop. Each row shows the shop's name, quantity and
 * price totals, a checkout button, a horizontal strip of its sale pages fed by the inner
 * SalePageAdapter, and a promotion summary assembled by a ShoppingCartCouponHelper that all rows
 * share. Click listeners are built fresh for each bound row and receive this adapter plus the
 * shop, so they can reach the activity, fragment and request callback kept here. The caller fills
 * items with ShoppingCartShopShort objects, and getView casts to that type.
 */
package app.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ShoppingCartSalePageShort;
import com.torlanix.data.model.ShoppingCartShopShort;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class ShoppingCartShopAdapter extends BaseAdapter {

    FragmentActivity activity;
    Fragment fragment;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    ArrayList items = new ArrayList();
    RequestSender cartCallback;
    private ShoppingCartCouponHelper promotionBuilder;

    /**
     * fragment and cartCallback are both CartFragment instances, so callers may pass the same one
     * twice.
     */
    public ShoppingCartShopAdapter(FragmentActivity activity, CartFragment fragment, CartFragment cartCallback) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = ImageLoader.getInstance();
        this.cartCallback = cartCallback;
        this.fragment = fragment;
        this.promotionBuilder = new ShoppingCartCouponHelper();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, not shop ids, so they change when items is reordered.
        return position;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder;
        // Views, the inner adapter and its item listener are created only for a new row view; a
        // recycled row keeps them and is only rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopping_cart_shop_list_item, parent, false);
            holder = new ShopViewHolder();
            holder.summaryHeader = convertView.findViewById(R.id.summary_header);
            holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_name);
            holder.totalQtyView = (TextView) convertView.findViewById(R.id.total_qty);
            holder.totalPriceView = (TextView) convertView.findViewById(R.id.total_price);
            holder.checkoutButton = (Button) convertView.findViewById(R.id.checkout_btn);
            holder.salePageList = (HorizontalListView) convertView.findViewById(R.id.hlistview);
            holder.salePageList.setAdapter(new SalePageAdapter());
            holder.salePageList.setOnItemClickListener(new ShopItemClickListener(this));

            holder.line = convertView.findViewById(R.id.line);
            holder.promotionView = (TextView) convertView.findViewById(R.id.promotion);

            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        ShoppingCartShopShort shop = ((ShoppingCartShopShort) items.get(position));

        // Listeners are replaced on every bind so a recycled row acts on the shop it now shows,
        // not the one it showed before.
        holder.summaryHeader.setOnClickListener(new ShopSummaryClickListener(this, shop));
        holder.shopNameView.setText(shop.ShopName);
        holder.totalQtyView.setText(this.activity.getString(R.string.shopping_cart_shop_total_qty, shop.TotalQty));
        holder.totalPriceView.setText(StringUtils.dollarSign + StringUtils.formatNumber(shop.TotalPrice));
        holder.checkoutButton.setOnClickListener(new CheckoutClickListener(this, shop));

        // The row's inner adapter is refilled with this shop's sale pages; without the clear,
        // pages from the shop previously bound to this row would stay.
        SalePageAdapter salePageAdapter = (SalePageAdapter) holder.salePageList.getListAdapter();
        salePageAdapter.items.clear();
        salePageAdapter.items.addAll(shop.SalePageList);
        salePageAdapter.notifyDataSetChanged();

        // 已優惠券時顯示,未優惠券則不顯示
        if (shop.Promotion.size() > 0)
        {
            holder.line.setVisibility(View.VISIBLE);
            holder.promotionView.setVisibility(View.VISIBLE);
            // The helper is shared by all rows, so its name buffer is reset before each shop to
            // keep earlier shops' coupons out of this text.
            promotionBuilder.couponNames = new StringBuilder();

            // Coupons are collected in the order ReachQty, TotalQty, TotalPrice, each passed with
            // its own title string.
            promotionBuilder.appendMatchingCoupons(shop, ShoppingCartCouponHelper.ConditionType.ReachQty.name(),
                    TorlaNixApp.getInstance().getString(R.string.shoppingcart_promotion_title_select_coupon));
            promotionBuilder.appendMatchingCoupons(shop, ShoppingCartCouponHelper.ConditionType.TotalQty.name(),
                    TorlaNixApp.getInstance().getString(R.string.shoppingcart_promotion_title_discount_count));
            promotionBuilder.appendMatchingCoupons(shop, ShoppingCartCouponHelper.ConditionType.TotalPrice.name(),
                    TorlaNixApp.getInstance().getString(R.string.shoppingcart_promotion_title_discount_price));

            holder.promotionView.setText(
                    TorlaNixApp.getInstance().getString(R.string.shoppingcart_promotion_title_shop_promotion) + promotionBuilder.couponNames.toString());
        }
        else
        {
            // Shops without promotions hide both the divider and the text; the click listener
            // below is set either way.
            holder.line.setVisibility(View.GONE);
            holder.promotionView.setVisibility(View.GONE);
        }

        holder.promotionView.setOnClickListener(new PromotionClickListener(this, shop));


        return convertView;
    }
    static final class ShopViewHolder {

        View summaryHeader;
        TextView shopNameView;
        TextView totalQtyView;
        TextView totalPriceView;
        Button checkoutButton;
        HorizontalListView salePageList;

        View line;
        TextView promotionView;
    }

    /**
     * Non-static so it can use the outer adapter's inflater and image loader; items holds
     * ShoppingCartSalePageShort objects.
     */
    final class SalePageAdapter extends BaseAdapter {

        public ArrayList items = new ArrayList();

        final class SalePageViewHolder {

            ImageView picView;
            TextView priceView;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final long getItemId(int position) {
            // Ids are sale page ids, unlike the outer adapter's position ids.
            return ((ShoppingCartSalePageShort) items.get(position)).SalePageId;
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            SalePageViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.shopping_cart_shop_list_sale_item, parent, false);
                holder = new SalePageViewHolder();
                holder.picView = (ImageView) convertView.findViewById(R.id.pic);
                holder.priceView = (TextView) convertView.findViewById(R.id.price);
                convertView.setTag(holder);
            } else
                holder = (SalePageViewHolder) convertView.getTag();

            ShoppingCartSalePageShort SalePage = (ShoppingCartSalePageShort) items.get(position);
            // The http scheme is prepended, so PicUrl is used as a scheme-relative address that
            // starts with //.
            imageLoader.displayImage("http:" + SalePage.PicUrl, holder.picView);
            holder.priceView.setText(StringUtils.dollarSign + StringUtils.formatNumber(SalePage.Price));
            return convertView;
        }
    }
}
