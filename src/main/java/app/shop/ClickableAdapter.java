/*
 * List adapter whose rows are built and filled by view-holder objects of a class chosen by the
 * caller. A new row gets a holder, the shared click listener and a tag pointing to the holder. A
 * recycled row reuses the holder stored in its tag. Each call also hands the holder the favorite
 * store and binds the item at that position.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class ClickableAdapter<T> extends ImageListAdapter<T> {
    private Class<?> itemClass;
    private View.OnClickListener clickListener;
    private FavoriteStore favHelper;

    public ClickableAdapter(View.OnClickListener clickListener, Context context, Class itemClass) {
        super(context);
        this.itemClass = itemClass;
        this.clickListener = clickListener;
        this.favHelper = new FavoriteStore(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewBinder holder;
        View convertView2;
        if (convertView == null) {
            holder = InstanceFactory.createFirst(this.itemClass);
            convertView2 = holder.createView(this.context);
            ((ElementViewHolder) holder).setClickListener(this.clickListener);
            convertView2.setTag(holder);
        } else {
            convertView2 = convertView;
            // Assumes every recycled view was tagged with its holder by the branch above.
            holder = (ItemViewBinder) convertView.getTag();
        }
        ((ElementViewHolder) holder).setFavhelper(this.favHelper);
        holder.bindView(this.context, this.imageLoader, getItem(position), this.tag);
        return convertView2;
    }
}
