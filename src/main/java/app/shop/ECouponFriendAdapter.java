/*
 * Backs an invite-friends list. Each FacebookFriend.FriendModel is wrapped in a
 * FacebookFriendEntry, and getView shows its picture, name, selection tick, and whether the friend
 * is already in sentSenders. FriendNameFilter keeps the full list captured at construction. On
 * each pass it replaces the adapter's friends with the matching subset and refreshes the list.
 */
package app.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.shop.CouponActivationOperation.FacebookFriendEntry;

import com.torlanix.data.model.ECouponGiftSenderData;
import com.torlanix.ecoupon.ECouponInviteFriendActivity;
import com.torlanix.facebook.helper.FacebookFriend;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ECouponFriendAdapter extends BaseAdapter implements Filterable {
    /**
     * These are the rows shown. publishResults replaces the list wholesale, so positions always
     * refer to the current filtered list.
     */
    public List<FacebookFriendEntry> friends = new ArrayList<FacebookFriendEntry>();
    /**
     * Keyed by friend id; when null, no friend is marked as sent.
     */
    public HashMap<String, ECouponGiftSenderData> sentSenders;

    private LayoutInflater inflater;
    public FriendNameFilter filter;

    public ECouponFriendAdapter(ArrayList<FacebookFriend.FriendModel> friends,
                                ECouponInviteFriendActivity ecouponinvitefriendactivity) {

        for (FacebookFriend.FriendModel f:friends) {
            this.friends.add(new FacebookFriendEntry(this,f));
        }

        // Called after the list is filled so the filter keeps this full list. publishResults later
        // assigns a new list to friends and leaves this one intact, so clearing the filter
        // restores every friend.
        getFilter();
        inflater = LayoutInflater.from(ecouponinvitefriendactivity);
    }

    @Override
    public final int getCount() {
        return friends.size();
    }

    @Override
    public final Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift after filtering.
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {

        // A fresh holder is built on each call but is discarded when a recycled view brings its
        // own from the tag.
        FriendViewHolder viewHolder = new FriendViewHolder();
        if (convertView == null) {
            int layout = R.layout.ecoupon_invite_friend_list_layout;
            convertView = inflater.inflate(layout, null, false);
            viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.ecoupon_invitefriend_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.ecoupon_invitefriend_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ecoupon_invitefriend_checkbox);
            viewHolder.alreadySentText = (TextView) convertView.findViewById(R.id.ecoupon_invitefriend_alreadysend);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }




        ImageLoader.getInstance().displayImage(friends.get(position).getPicture(),viewHolder.avatarImage);

        viewHolder.nameText.setText(friends.get(position).getName());
        viewHolder.checkBox.setChecked(friends.get(position).isSelected());
        // The checkbox only mirrors isSelected; with clicks and focus off, touches go to the list
        // row.
        viewHolder.checkBox.setClickable(false);

        viewHolder.checkBox.setFocusable(false);



        String friendId = friends.get(position).getId();
        boolean ifSent =sentSenders != null && sentSenders.containsKey(friendId);
        // Both branches set visibility and background because a recycled row keeps whatever the
        // previous friend left.
        if (ifSent) {
            viewHolder.alreadySentText.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_cart_want_disabled);
        }
        else {
            viewHolder.alreadySentText.setVisibility(View.GONE);
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_cart_want_sel);
        }

        return convertView;
    }

    @Override
    public final Filter getFilter() {
        if (filter == null)
        {
            filter = new FriendNameFilter(friends);
        }
        return filter;
    }

    public final class FriendNameFilter extends Filter {

        public List<FacebookFriendEntry> sourceFriends;

        public FriendNameFilter(List<FacebookFriendEntry> list) {
            sourceFriends = list;
        }

        @Override
        protected final FilterResults performFiltering(
                CharSequence constraint) {
            // Runs on the Filter's worker thread and reads only sourceFriends, building a new list
            // rather than touching friends.
            FilterResults results = new FilterResults();
            List<FacebookFriendEntry> tempList = new ArrayList<FacebookFriendEntry>();

            // This is a case-insensitive substring match. The constraint "an" matches "Daniel" at
            // index 1, and an empty constraint matches every name because indexOf of an empty
            // string is 0.
            constraint = constraint.toString().toLowerCase();
            for (int i = 0; i < sourceFriends.size(); i++) {
                FacebookFriendEntry item = sourceFriends.get(i);

                if (item.getName().toLowerCase().indexOf(constraint.toString()) >= 0)
                    tempList.add(item);
            }
            results.count = tempList.size();
            results.values = tempList;

            return results;
        }

        @Override
        protected final void publishResults(CharSequence constraint,
                                            FilterResults results) {
            // Runs on the UI thread; the unchecked cast holds because performFiltering always
            // stores a List of entries.
            friends = (List<FacebookFriendEntry>) results.values;
            notifyDataSetChanged();

        }

    }

    /**
     * Caches one row's views in that row's tag.
     */
    public final static class FriendViewHolder {
        ImageView avatarImage;
        TextView nameText;
        public CheckBox checkBox;
        TextView alreadySentText;

        FriendViewHolder() {
        }
    }

}
