package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 以 ItemViewBinder 類別 (CouponListItem, StoreListItemHolder...) 產生每一列的列表 adapter.
 */
public class CouponListAdapter<T> extends ImageListAdapter<T> {
    private Class<?> itemClass;

    public CouponListAdapter(Context context, Class<?> itemClass) {
        super(context);
        this.itemClass = itemClass;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewBinder holder;
        View view;
        if (convertView == null) {
            holder = InstanceFactory.createFirst(this.itemClass);
            view = holder.createView(this.context);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewBinder) convertView.getTag();
        }
        holder.bindView(this.context, imageLoader, getItem(position), this.tag);
        return view;
    }

    public final void setItems(ArrayList<T> items) {
        replaceItems(items);
    }

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public final void setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }
}
