/*
 * Backs a ranked list of sale-page items. Each row shows a picture, title, price and favourite
 * checkbox, plus a rank badge for the first four positions. Rows are recycled through a ViewHolder
 * kept in the view's tag, so each bind resets every field it may have changed. All favourite
 * checkboxes share one click listener supplied by the caller, which finds the row's item in the
 * checkbox tag. setData swaps in a new list and redraws.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.shop.SmallSalePageGridView.SalePageItem;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class SalePageListAdapter3 extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private View.OnClickListener favClickListener;
    FavoriteStore displayHelper;

    /**
     * The list shown; setData replaces this reference with the caller's own list rather than
     * copying it.
     */
    ArrayList<SalePageItem> items;

    public SalePageListAdapter3(FragmentActivity context, final View.OnClickListener favClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<SalePageItem>();
        this.favClickListener = favClickListener;
        this.displayHelper = new FavoriteStore(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();

    }

    @Override
    public final Object getItem(final int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(final int index) {
        // Positions double as ids, so an id names a row slot, not a particular item, once setData
        // changes the list.
        return index;
    }

    @Override
    public final View getView(final int position, final View v, final ViewGroup parent) {

        View view = v;

        ViewHolder holder;

        if (view == null) {

            view = inflater.inflate(R.layout.salepage_list_small_item, parent, false);

            holder = new ViewHolder();

            holder.picView = (ImageView) view.findViewById(R.id.salepage_list_small_item_pic);
            holder.titleView = (TextView) view.findViewById(R.id.salepage_list_small_item_title);
            holder.badgeView = (ImageView) view.findViewById(R.id.salepage_list_small_badge);
            holder.priceView = (TextView) view.findViewById(R.id.salepage_list_small_item_price);

            holder.favCheckBox = (CheckBox) view.findViewById(R.id.salepage_list_small_fav_chkbox);
            holder.favCheckBox.setVisibility(View.VISIBLE);
            // Set only when the row is created; the listener reads the current item from the tag
            // that is set on each bind.
            holder.favCheckBox.setOnClickListener(favClickListener);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SalePageItem item = items.get(position);

        // The stored picture URL is appended to "http:", so it has to start with "//" to form a
        // full address.
        imageLoader.displayImage("http:" + item.getPicUrl(), holder.picView);
        holder.titleView.setText(item.getTitle());
        // The price is formatted, passed through truncateByDigits with a limit of 6, and prefixed
        // with the currency sign from resources.
        holder.priceView.setText(TorlaNixApp.getAppResources().getString(
                R.string.dollar_sign)
                + StringUtils.truncateByDigits(StringUtils.formatNumber(item.getPrice()), 6));

        // Re-tagged on every bind, because a recycled checkbox would otherwise still point at the
        // item it showed before.
        holder.favCheckBox.setTag(item);

        // Positions 0 to 3 get badges rank01 to rank04. Every later position hides the badge,
        // which a recycled row may still be showing.
        switch (position) {
            case 0:
                holder.badgeView.setVisibility(android.view.View.VISIBLE);
                holder.badgeView.setImageResource(R.drawable.icon_rank01);
                break;
            case 1:
                holder.badgeView.setVisibility(android.view.View.VISIBLE);
                holder.badgeView.setImageResource(R.drawable.icon_rank02);
                break;
            case 2:
                holder.badgeView.setVisibility(android.view.View.VISIBLE);
                holder.badgeView.setImageResource(R.drawable.icon_rank03);
                break;
            case 3:
                holder.badgeView.setVisibility(android.view.View.VISIBLE);
                holder.badgeView.setImageResource(R.drawable.icon_rank04);
                break;
            default:
                holder.badgeView.setVisibility(android.view.View.GONE);
                break;
        }

        // Both states are set explicitly, since a recycled checkbox keeps the state of the row it
        // last showed.
        if (item.isFav())
            holder.favCheckBox.setChecked(true);
        else
            holder.favCheckBox.setChecked(false);

        return view;
    }

    public final void setData(ArrayList<SalePageItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    static final class ViewHolder {
        ImageView picView;
        ImageView badgeView;
        TextView titleView;
        TextView priceView;
        CheckBox favCheckBox;
    }

}
