/*
 * Backs an expandable list with one group per shop and one child row per coupon of that shop, both
 * read straight from the ECouponShopECouponList given to the constructor. Group rows show the shop
 * name. Child rows are ECouponBannerView banners, set up once per new view according to the
 * coupon's type and then filled with the coupon, the shared status map and the coupon id as a
 * string. The adapter's two child view types keep gift banners and other banners from being
 * recycled into each other.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torlanix.data.model.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ECouponShopECouponList;
import com.torlanix.shop.s000813.R;

import java.util.HashMap;

public final class ECouponExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Handed unchanged to every banner's setData; the field is read at each bind, so a map
     * assigned later reaches the rows bound after that.
     */
    HashMap<String, ECouponMemberECouponStatusList> childStatusMap;
    private ECouponShopECouponList couponList;
    private LayoutInflater layoutInflater;
    private ECouponHelper dataHelper;

    public ECouponExpandableAdapter(FragmentActivity fragmentActivity, ECouponShopECouponList couponList) {
        layoutInflater = LayoutInflater.from(fragmentActivity);
        this.couponList = couponList;
        dataHelper = new ECouponHelper();
    }

    @Override
    public final int getGroupCount() {
        // Counts and items are read from the live shop list on every call rather than copied.
        return couponList.ShopECouponList.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return couponList.ShopECouponList.get(groupPosition).ECouponList.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return couponList.ShopECouponList.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return couponList.ShopECouponList.get(groupPosition).ECouponList.get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // The ids are the positions themselves, so group and child ids are unique only within
        // their level and parent group.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // A recycled view is reused only when it carries a holder tag; otherwise a fresh group row
        // is inflated and its title view is cached in a new holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (GroupViewHolder) convertView.getTag();
        } else {
            holder = new GroupViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.ecoupon_promotion_mall_group_layout, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.ecoupon_list_title);
            convertView.setTag(holder);
        }

        holder.title.setText(this.couponList.ShopECouponList.get(groupPosition).ShopName);

        return convertView;
    }

    /**
     * @param groupPosition
     * @param childPosition
     * @return 0: gift 1: drawout or any other type
     */
    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        // Compared in lower case, so "DrawOut" gives 1 and "GIFT" gives 0; any other value, for
        // example "coupon", also gives 1.
        return this.couponList.ShopECouponList.get(groupPosition).ECouponList.get(childPosition).TypeDef
                .toLowerCase().equals("drawout") ? 1 : this.couponList.ShopECouponList.get(groupPosition).ECouponList
                .get(childPosition).TypeDef.toLowerCase().equals("gift") ? 0 : 1;
    }

    @Override
    public final int getChildTypeCount() {
        // Must match the values getChildType can return, 0 and 1, so the list keeps a separate
        // recycle pool for each type.
        return 2;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        GiftChildHolder giftHolder;
        DrawoutChildHolder drawoutHolder;
        switch (type) {
            case 0:
                // A reused convertView comes from the pool of the same type, so its tag is a
                // GiftChildHolder, which makes the cast below hold.
                if (convertView == null) {
                    giftHolder = new GiftChildHolder();
                    convertView =
                            this.layoutInflater
                                    .inflate(R.layout.ecoupon_mall_promotion_child_layout, parent, false);

                    giftHolder.banner =
                            (ECouponBannerView) convertView.findViewById(R.id.ecoupon_list_banner);
                    // Children the banner already has are removed before setup builds its content
                    // for the given type; this happens once per new view, not on every bind.
                    giftHolder.banner.removeAllViews();
                    giftHolder.banner.setup(giftHolder.banner.getContext(), type);
                    convertView.setTag(giftHolder);
                } else {
                    giftHolder = (GiftChildHolder) convertView.getTag();
                }
                // Binding runs on both new and reused views, with the coupon id passed as a
                // string.
                giftHolder.banner
                        .setData(
                                this.couponList.ShopECouponList.get(groupPosition).ECouponList.get(childPosition),
                                this.childStatusMap,
                                String.valueOf(this.couponList.ShopECouponList.get(groupPosition).ECouponList
                                        .get(childPosition).Id));
                break;
            case 1:
                // Same steps as the gift case, with type 1 passed to setup and a
                // DrawoutChildHolder as the tag.
                if (convertView == null) {
                    drawoutHolder = new DrawoutChildHolder();
                    convertView =
                            this.layoutInflater
                                    .inflate(R.layout.ecoupon_mall_promotion_child_layout, parent, false);

                    drawoutHolder.banner =
                            (ECouponBannerView) convertView.findViewById(R.id.ecoupon_list_banner);
                    drawoutHolder.banner.removeAllViews();
                    drawoutHolder.banner.setup(drawoutHolder.banner.getContext(), type);
                    convertView.setTag(drawoutHolder);
                } else {
                    drawoutHolder = (DrawoutChildHolder) convertView.getTag();
                }
                drawoutHolder.banner
                        .setData(
                                this.couponList.ShopECouponList.get(groupPosition).ECouponList.get(childPosition),
                                this.childStatusMap,
                                String.valueOf(this.couponList.ShopECouponList.get(groupPosition).ECouponList
                                        .get(childPosition).Id));
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static final class GroupViewHolder {
        TextView title;
    }

    static final class GiftChildHolder {
        ECouponBannerView banner;
    }

    static final class DrawoutChildHolder {
        ECouponBannerView banner;
    }

}
