/*
 * Feeds an expandable list of e-coupons in which each group is one entry of the first shop's
 * ECouponList, drawn as an ECouponBannerView. Only groups whose TypeDef is "gift", in any case,
 * have children, and every such group shows the same items list as its children. Each child row
 * inflates one layout that holds four sections, and the item's class decides which section is
 * shown. Connector images between rows are picked from the neighbouring items, using getMixState
 * for the previous row and getReceiveState for the next. The items, memberStatusMap and
 * isMemberLoaded fields are filled in outside the constructor, and tapping a waiting friend's push
 * button posts an ECouponFBpushEvent on the EventBus.
 */
package app.shop;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.ECouponDetail;
import com.torlanix.data.model.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ECouponShopECouponList;
import com.torlanix.event.ECouponFBpushEvent;
import com.torlanix.facebook.helper.FacebookFriend;
import com.torlanix.shop.s000813.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public final class ECouponPromotionAdapter extends BaseExpandableListAdapter
  implements View.OnClickListener
{
  /**
   * Child list shared by every gift group; child positions index straight into it, and a null list
   * gives zero children.
   */
  List<ECouponItem> items;
  /**
   * Member coupon status keyed by the decimal string of an ECouponList entry's Id; it is handed to
   * each banner and read by getCoupon, and may be null.
   */
  HashMap<String, ECouponMemberECouponStatusList> memberStatusMap;
  private LayoutInflater inflater;
  /**
   * Once this is true, a null memberStatusMap makes each banner hide its pick control.
   */
  boolean isMemberLoaded = false;
  private ECouponHelper stateHelper;
  /**
   * Source of every group; only ShopECouponList.get(0) is read, so that first shop entry must
   * exist before any group method runs.
   */
  private ECouponShopECouponList shopECouponList;

  public ECouponPromotionAdapter(FragmentActivity activity, ECouponShopECouponList shopECouponList)
  {
    this.inflater = LayoutInflater.from(activity);
    this.shopECouponList = shopECouponList;
    this.stateHelper = new ECouponHelper();
  }

  /**
   * Builds the label from the ecoupon_dollarsign string followed by the price digits wrapped in a
   * size-30 AbsoluteSizeSpanText; for example, 50 gives the sign and then a sized "50".
   */
  private CharSequence formatPrice(int price)
  {
    return new PrefixedCharSequence(this.inflater.getContext().getString(R.string.ecoupon_dollarsign), new AbsoluteSizeSpanText(new StringTextSource(String.valueOf(price)), 30)).getText();
  }

  // Walks back over the group items to find the state of the nearest preceding entry.
  private MixState getMixState(int groupPosition, int childPosition, boolean isLastChild)
  {
    MixState mixState;
    // Each pass looks at items[childPosition-1]: WaitingItem or ExpandableChildItem give
    // HasNonReceive, FriendReceivedItem or HasEcouponItem give HasReceive, and MixItem gives Mix.
    // An ExpandableGroupItem is skipped by stepping back one more; any other class gives None.
    while (true)
    {
      mixState = MixState.None;
      // Position 0 has no predecessor and reports None. For example, with items [FriendReceived,
      // ExpandableGroup, current at 2], index 1 is a group item, so the loop steps to 1, and index
      // 0 then yields HasReceive.
      if (childPosition <= 0)
        break;
      if ((this.items.get(childPosition - 1) instanceof ECouponItem.WaitingItem) || (this.items.get(childPosition - 1) instanceof ECouponItem.ExpandableChildItem))
      {
        mixState = MixState.HasNonReceive;
        break;
      }
      if ((this.items.get(childPosition - 1) instanceof ECouponItem.FriendReceivedItem) || (this.items.get(childPosition - 1) instanceof ECouponItem.HasEcouponItem))
      {
        mixState = MixState.HasReceive;
        break;
      }
      if ((this.items.get(childPosition - 1) instanceof ECouponItem.MixItem))
      {
        mixState = MixState.Mix;
        break;
      }
      if (!(this.items.get(childPosition - 1) instanceof ECouponItem.ExpandableGroupItem))
        break;
      childPosition--;
    }
    UiUtils.checkCallerStack("check " + mixState);
    return mixState;
  }

  // State of the following entry; None for the last child.
  private ReceiveState getReceiveState(int childPosition, boolean isLastChild)
  {
    ReceiveState receiveState = ReceiveState.None;
    if (!isLastChild) {
      // A next WaitingItem or ExpandableChildItem gives HasNonReceive, FriendReceivedItem gives
      // HasReceive and MixItem gives Mix; any other class, HasEcouponItem and ExpandableGroupItem
      // included, leaves None. Unlike getMixState, it never looks further ahead, and it reads
      // childPosition+1 only when isLastChild is false.
      if ((!(this.items.get(childPosition + 1) instanceof ECouponItem.WaitingItem)) && (!(this.items.get(childPosition + 1) instanceof ECouponItem.ExpandableChildItem)))
      {
        if ((this.items.get(childPosition + 1) instanceof ECouponItem.FriendReceivedItem))
        {
          receiveState = ReceiveState.HasReceive;
        }
        else if ((this.items.get(childPosition + 1) instanceof ECouponItem.MixItem))
        {
          receiveState = ReceiveState.Mix;
        }
      }
      else
      {
        receiveState = ReceiveState.HasNonReceive;
      }
    }
    UiUtils.checkCallerStack("check " + receiveState);
    return receiveState;
  }

  /**
   * Puts one connector drawable on both the shadow and the foreground image views and, when a
   * friend is given, loads the friend's picture through the ImageLoader singleton; the drawable
   * does not depend on the next row.
   */
  private static void setConnectImages(View friendItem, FacebookFriend.FriendModel friend, int connectImageRes)
  {
    ImageView shadowForegroundImg = (ImageView)friendItem.findViewById(R.id.ecoupon_promotion_shadow_forground_img);
    ImageView foregroundImg = (ImageView)friendItem.findViewById(R.id.ecoupon_promotion_forground_img);
    ImageView friendImg = (ImageView)friendItem.findViewById(R.id.ecoupon_promotion_child_img);
    shadowForegroundImg.setImageResource(connectImageRes);
    foregroundImg.setImageResource(connectImageRes);
    if (friend != null)
      ImageLoader.getInstance().displayImage(friend.getPicture(), friendImg);
  }

  /**
   * Picks the connector from the next row: the half variant before a HasNonReceive row, the full
   * variant before a HasReceive row.
   */
  private void setConnectImagesForState(View friendItem, int groupPosition, int childPosition, boolean isLastChild, FacebookFriend.FriendModel friend, int connectOnRes, int connectOnHalfRes)
  {
    ImageView shadowForegroundImg = (ImageView)friendItem.findViewById(R.id.ecoupon_promotion_shadow_forground_img);
    ImageView foregroundImg = (ImageView)friendItem.findViewById(R.id.ecoupon_promotion_forground_img);
    ImageView friendImg = (ImageView)friendItem.findViewById(R.id.ecoupon_promotion_child_img);
    // The full variant goes on first so that Mix and None, which reach the diagnostic call at the
    // end, still leave a drawable in place.
    shadowForegroundImg.setImageResource(connectOnRes);
    foregroundImg.setImageResource(connectOnRes);
    if (friend != null)
      ImageLoader.getInstance().displayImage(friend.getPicture(), friendImg);
    if (getReceiveState(childPosition, isLastChild) == ReceiveState.HasNonReceive)
    {
      shadowForegroundImg.setImageResource(connectOnHalfRes);
      foregroundImg.setImageResource(connectOnHalfRes);
      return;
    }
    if (getReceiveState(childPosition, isLastChild) == ReceiveState.HasReceive)
    {
      shadowForegroundImg.setImageResource(connectOnRes);
      foregroundImg.setImageResource(connectOnRes);
      return;
    }
    UiUtils.checkCallerStack("something wrong");
  }

  @Override
  public final Object getChild(int groupPosition, int childPosition)
  {
    // Children come from the shared items list whatever groupPosition is, and only for gift
    // groups; any other group gets an empty string.
    if (((ECouponDetail)getGroup(groupPosition)).TypeDef.toLowerCase().equals("gift"))
      return this.items.get(childPosition);
    return "";
  }

  @Override
  public final long getChildId(int groupPosition, int childPosition)
  {
    return childPosition;
  }

  @Override
  public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    ChildViewHolder holder;
    // A recycled view that carries a holder is reused; otherwise the child layout is inflated and
    // the views of all four sections are looked up once, so later binds only toggle visibility and
    // set content.
    if ((convertView != null) && (convertView.getTag() != null))
    {
      holder = (ChildViewHolder)convertView.getTag();
    }
    else
    {
      holder = new ChildViewHolder();
      convertView = this.inflater.inflate(R.layout.ecoupon_promotion_child_layout, parent, false);
      holder.friendItem = convertView.findViewById(R.id.ecoupon_friendItem);
      holder.collectFive = convertView.findViewById(R.id.ecoupon_collect_five);
      holder.collectLessFive = convertView.findViewById(R.id.ecoupon_collect_less_five);
      holder.collectMix = convertView.findViewById(R.id.ecoupon_collect_mix);
      View friendItem = holder.friendItem;
      FriendViewHolder friendHolder = new FriendViewHolder();
      friendHolder.username = ((TextView)friendItem.findViewById(R.id.ecoupon_promotion_username));
      friendHolder.msg = ((TextView)friendItem.findViewById(R.id.ecoupon_promotion_msg));
      friendHolder.banner = friendItem.findViewById(R.id.ecoupon_coupon_banner);
      friendHolder.title = ((TextView)friendHolder.banner.findViewById(R.id.ecoupon_child_title));
      friendHolder.price = ((TextView)friendItem.findViewById(R.id.ecoupon_child_price));
      friendHolder.rightView = friendItem.findViewById(R.id.ecoupon_promotion_rightview);
      friendHolder.fbPush = ((TextView)friendItem.findViewById(R.id.ecoupon_promotion_fbpush));
      // At 240 dpi or lower, the username and message text drop to size 14.
      if (this.inflater.getContext().getResources().getDisplayMetrics().densityDpi <= 240)
      {
        friendHolder.username.setTextSize(14.0F);
        friendHolder.msg.setTextSize(14.0F);
      }
      holder.friendHolder = friendHolder;
      View collectLessFive = holder.collectLessFive;
      LessFiveViewHolder lessFiveHolder = new LessFiveViewHolder();
      lessFiveHolder.banner = collectLessFive.findViewById(R.id.ecoupon_coupon_banner);
      lessFiveHolder.title = ((TextView)lessFiveHolder.banner.findViewById(R.id.ecoupon_child_title));
      lessFiveHolder.price = ((TextView)collectLessFive.findViewById(R.id.ecoupon_child_price));
      lessFiveHolder.msg = ((TextView)collectLessFive.findViewById(R.id.ecoupon_promotion_msg));
      holder.lessFiveHolder = lessFiveHolder;
      View collectFive = holder.collectFive;
      FiveViewHolder fiveHolder = new FiveViewHolder();
      fiveHolder.foregroundImg = ((ImageView)collectFive.findViewById(R.id.ecoupon_promotion_forground_img));
      fiveHolder.wantToMix = collectFive.findViewById(R.id.ecoupon_mix_want_to_mix);
      fiveHolder.whiteBackground = collectFive.findViewById(R.id.ecoupon_white_background);
      fiveHolder.pointContainer = collectFive.findViewById(R.id.ecoupon_ecoupon_point_container);
      fiveHolder.pointLeft = ((ImageView)collectFive.findViewById(R.id.ecoupon_coupon_point_left));
      fiveHolder.couponLast = ((TextView)collectFive.findViewById(R.id.ecoupon_coupon_last));
      holder.fiveHolder = fiveHolder;
      View collectMix = holder.collectMix;
      MixViewHolder mixHolder = new MixViewHolder();
      mixHolder.banner = collectMix.findViewById(R.id.ecoupon_coupon_banner);
      mixHolder.title = ((TextView)mixHolder.banner.findViewById(R.id.ecoupon_child_title));
      mixHolder.price = ((TextView)mixHolder.banner.findViewById(R.id.ecoupon_child_price));
      mixHolder.pointContainer = collectMix.findViewById(R.id.ecoupon_ponit_container);
      holder.mixHolder = mixHolder;
      convertView.setTag(holder);
    }
    // Every branch below shows one section and hides the other three, because a recycled row may
    // last have shown any section.
    if ((this.items.get(childPosition) instanceof ECouponItem.FriendReceivedItem))
    {
      holder.collectFive.setVisibility(View.GONE);
      holder.friendItem.setVisibility(View.VISIBLE);
      holder.collectLessFive.setVisibility(View.GONE);
      holder.collectMix.setVisibility(View.GONE);
      FacebookFriend.FriendModel friend = this.items.get(childPosition).getFriend();
      UiUtils.checkCallerStack("checkPreState " + getMixState(groupPosition, childPosition, isLastChild) + " " + childPosition);
      // A friend row after a received or not-received entry, found directly or past group items,
      // gets the middle connector; after a Mix entry, or with no such entry, it gets the head
      // connector. For example, childPosition 0 gives None, so the head connector is used.
      if ((getMixState(groupPosition, childPosition, isLastChild) != MixState.Mix) && (getMixState(groupPosition, childPosition, isLastChild) != MixState.None))
        setConnectImagesForState(holder.friendItem, groupPosition, childPosition, isLastChild, friend, R.drawable.bg_ecoupon_connect_on_middle, R.drawable.bg_ecoupon_connect_onhalf_middle);
      else
        setConnectImagesForState(holder.friendItem, groupPosition, childPosition, isLastChild, friend, R.drawable.bg_ecoupon_connect_on_head, R.drawable.bg_ecoupon_connect_onhalf_head);
      // The type is compared in lower case: "feedback" appends the already_take string to the
      // friend's name, and "normal" shows the name alone, each with its own message.
      if ((this.items.get(childPosition) instanceof ECouponItem.CouponSendItem))
      {
        if (((ECouponItem.CouponSendItem)this.items.get(childPosition)).getType().toLowerCase().equals("feedback"))
        {
          if (friend != null)
            holder.friendHolder.username.setText(friend.getName() + this.inflater.getContext().getString(R.string.ecoupon_promotion_already_take));
          holder.friendHolder.msg.setText(this.inflater.getContext().getString(R.string.ecoupon_adapter_earn_feedback));
        }
        else if (((ECouponItem.CouponSendItem)this.items.get(childPosition)).getType().toLowerCase().equals("normal"))
        {
          if (friend != null)
            holder.friendHolder.username.setText(friend.getName());
          holder.friendHolder.msg.setText(this.inflater.getContext().getString(R.string.ecoupon_adapter_send_ecoupon));
        }
      }
      // Colours and card backgrounds are set again on every bind, because the recycled row may
      // have carried a waiting row's grey "none" card styling.
      holder.friendHolder.username.setTextColor(Color.parseColor("#808080"));
      holder.friendHolder.msg.setTextColor(Color.parseColor("#808080"));
      holder.friendHolder.title.setTextColor(Color.parseColor("#ffffff"));
      holder.friendHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_cardshare);
      holder.friendHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      holder.friendHolder.price.setText(formatPrice(this.items.get(childPosition).getPrice()));
      holder.friendHolder.rightView.setBackgroundResource(R.drawable.bg_ecoupon_cardright);
      // The push button belongs only to waiting rows.
      holder.friendHolder.fbPush.setVisibility(View.GONE);
    }
    else if ((this.items.get(childPosition) instanceof ECouponItem.HasEcouponItem))
    {
      holder.collectFive.setVisibility(View.GONE);
      holder.friendItem.setVisibility(View.VISIBLE);
      holder.collectLessFive.setVisibility(View.GONE);
      holder.collectMix.setVisibility(View.GONE);
      FacebookFriend.FriendModel friend = this.items.get(childPosition).getFriend();
      // Has-coupon rows always use the head connector, full or half depending on the next row.
      setConnectImagesForState(holder.friendItem, groupPosition, childPosition, isLastChild, friend, R.drawable.bg_ecoupon_connect_on_head, R.drawable.bg_ecoupon_connect_onhalf_head);
      if (friend != null)
        holder.friendHolder.username.setText(friend.getName());
      holder.friendHolder.username.setTextColor(Color.parseColor("#808080"));
      holder.friendHolder.msg.setTextColor(Color.parseColor("#808080"));
      holder.friendHolder.title.setTextColor(Color.parseColor("#ffffff"));
      holder.friendHolder.msg.setText(this.inflater.getContext().getString(R.string.ecoupon_adapter_has_ecoupon));
      holder.friendHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_cardshare);
      holder.friendHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      holder.friendHolder.price.setText(formatPrice(this.items.get(childPosition).getPrice()));
      holder.friendHolder.rightView.setBackgroundResource(R.drawable.bg_ecoupon_cardright);
      holder.friendHolder.fbPush.setVisibility(View.GONE);
    }
    else if ((this.items.get(childPosition) instanceof ECouponItem.ExpandableGroupItem))
    {
      holder.collectFive.setVisibility(View.VISIBLE);
      holder.friendItem.setVisibility(View.GONE);
      holder.collectLessFive.setVisibility(View.GONE);
      holder.collectMix.setVisibility(View.GONE);
      // The merge image depends on both neighbours. Before a not-received row, the puncher is off
      // and the middle merge is on or off depending on whether the previous entry was received.
      // Before a received row, the merge is half-on and the puncher on. Otherwise, for Mix, None
      // or the last child, the last merge image replaces the point container with the couponLast
      // label.
      if (getReceiveState(childPosition, isLastChild) == ReceiveState.HasNonReceive)
      {
        if (getMixState(groupPosition, childPosition, isLastChild) == MixState.HasReceive)
          holder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_connectmerge_on_middle);
        else
          holder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_connectmerge_off_middle);
        holder.fiveHolder.pointLeft.setImageResource(R.drawable.bg_ecoupon_puncher_status_off);
        holder.fiveHolder.pointContainer.setVisibility(View.VISIBLE);
        holder.fiveHolder.couponLast.setVisibility(View.GONE);
      }
      else if (getReceiveState(childPosition, isLastChild) == ReceiveState.HasReceive)
      {
        holder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_connectmerge_onhalf_middle);
        holder.fiveHolder.pointLeft.setImageResource(R.drawable.bg_ecoupon_puncher_status_on);
        holder.fiveHolder.pointContainer.setVisibility(View.VISIBLE);
        holder.fiveHolder.couponLast.setVisibility(View.GONE);
      }
      else
      {
        if (getMixState(groupPosition, childPosition, isLastChild) == MixState.HasReceive)
          holder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_merge_on_last);
        else
          holder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_merge_off_last);
        holder.fiveHolder.pointContainer.setVisibility(View.GONE);
        holder.fiveHolder.couponLast.setVisibility(View.VISIBLE);
      }
      // The white background takes the intrinsic height of the drawable set just above, so its
      // height follows whichever merge image was chosen; every branch above sets one.
      int imageHeight = holder.fiveHolder.foregroundImg.getDrawable().getIntrinsicHeight();
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.fiveHolder.whiteBackground.getLayoutParams();
      layoutParams.height = imageHeight;
      holder.fiveHolder.whiteBackground.setLayoutParams(layoutParams);
    }
    else if ((this.items.get(childPosition) instanceof ECouponItem.ExpandableChildItem))
    {
      holder.collectFive.setVisibility(View.GONE);
      holder.friendItem.setVisibility(View.GONE);
      holder.collectLessFive.setVisibility(View.VISIBLE);
      holder.collectMix.setVisibility(View.GONE);
      // Unclaimed slot: grey "none" card, the price and the invite-a-friend message.
      holder.lessFiveHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_cardnone);
      holder.lessFiveHolder.title.setTextColor(Color.parseColor("#a0a0a0"));
      holder.lessFiveHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      holder.lessFiveHolder.price.setText(formatPrice(this.items.get(childPosition).getPrice()));
      holder.lessFiveHolder.msg.setTextColor(Color.parseColor("#666666"));
      holder.lessFiveHolder.msg.setText(this.inflater.getContext().getString(R.string.ecoupon_adapter_invite_friend_this_is_yours));
    }
    else if ((this.items.get(childPosition) instanceof ECouponItem.WaitingItem))
    {
      holder.collectFive.setVisibility(View.GONE);
      holder.friendItem.setVisibility(View.VISIBLE);
      holder.collectLessFive.setVisibility(View.GONE);
      holder.collectMix.setVisibility(View.GONE);
      FacebookFriend.FriendModel friend = this.items.get(childPosition).getFriend();
      // Uses the same head/middle rule as received friend rows, but with wait connectors that do
      // not depend on the next row.
      if ((getMixState(groupPosition, childPosition, isLastChild) != MixState.Mix) && (getMixState(groupPosition, childPosition, isLastChild) != MixState.None))
        setConnectImages(holder.friendItem, friend, R.drawable.bg_ecoupon_connect_wait_middle);
      else
        setConnectImages(holder.friendItem, friend, R.drawable.bg_ecoupon_connect_wait_head);
      // The FbPushTag, holding the friend id and this group, is set only when a friend exists;
      // onClick reads it back from the button.
      if (friend != null)
      {
        holder.friendHolder.username.setText(friend.getName());
        Object group = getGroup(groupPosition);
        FbPushHelper.FbPushTag fbPushTag = new FbPushHelper.FbPushTag(this, friend.getId(), group);
        holder.friendHolder.fbPush.setTag(fbPushTag);
      }
      TextView msgView = holder.friendHolder.msg;
      StringTextSource notTakeYetText = new StringTextSource(this.inflater.getContext().getString(R.string.ecoupon_adapter_not_take_yet));
      String askToPickString = this.inflater.getContext().getString(R.string.ecoupon_adapter_not_take_yet_ask_to_pick);
      AbsoluteSizeSpanText askToPickText = new AbsoluteSizeSpanText(new StringTextSource(askToPickString), 12);
      // The not-take-yet text is joined to the newline as a String, and TextUtils.concat then adds
      // the ask-to-pick text wrapped in a size-12 AbsoluteSizeSpanText.
      msgView.setText(TextUtils.concat(notTakeYetText.getText() + "\n", askToPickText.getText()));
      holder.friendHolder.username.setTextColor(Color.parseColor("#747474"));
      holder.friendHolder.msg.setTextColor(Color.parseColor("#747474"));
      holder.friendHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_cardnone);
      holder.friendHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      holder.friendHolder.title.setTextColor(Color.parseColor("#a0a0a0"));
      holder.friendHolder.price.setText(formatPrice(this.items.get(childPosition).getPrice()));
      holder.friendHolder.rightView.setBackgroundResource(R.drawable.bg_ecoupon_cardnoneright);
      // The push button is shown and wired to this adapter only while this group's
      // CouponTotalCount is above zero; at zero it is hidden.
      if (this.shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition).CouponTotalCount > 0)
      {
        holder.friendHolder.fbPush.setVisibility(View.VISIBLE);
        holder.friendHolder.fbPush.setOnClickListener(this);
      }
      else
      {
        holder.friendHolder.fbPush.setVisibility(View.GONE);
      }
    }
    else if ((this.items.get(childPosition) instanceof ECouponItem.MixItem))
    {
      holder.collectMix.setVisibility(View.VISIBLE);
      holder.collectFive.setVisibility(View.GONE);
      holder.friendItem.setVisibility(View.GONE);
      holder.collectLessFive.setVisibility(View.GONE);
      // The point container is hidden only when the next row is also a MixItem.
      if (getReceiveState(childPosition, isLastChild) == ReceiveState.Mix)
        holder.mixHolder.pointContainer.setVisibility(View.GONE);
      else
        holder.mixHolder.pointContainer.setVisibility(View.VISIBLE);
      holder.mixHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_mergeleft);
      holder.mixHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      holder.mixHolder.price.setText(formatPrice(this.items.get(childPosition).getPrice()));
    }
    return convertView;
  }

  @Override
  public final int getChildrenCount(int groupPosition)
  {
    // Gift groups report the size of the shared items list, or 0 if it is null; every other type
    // reports 0, so those groups have no rows to expand.
    boolean isGift = ((ECouponDetail)getGroup(groupPosition)).TypeDef.toLowerCase().equals("gift");
    int count = 0;
    if (isGift)
    {
      List itemList = this.items;
      count = 0;
      if (itemList != null)
        count = this.items.size();
    }
    return count;
  }

  public final ECouponMemberECouponStatusList getCoupon(int groupPosition)
  {
    // Looks up the status by the decimal string of the group's Id, the same key getGroupView
    // passes to the banner; memberStatusMap must be non-null, and an absent key returns null.
    return this.memberStatusMap.get(String.valueOf(this.shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition).Id));
  }

  @Override
  public final Object getGroup(int groupPosition)
  {
    // Groups are the entries of the first shop's ECouponList, so groupPosition must be below its
    // size.
    return this.shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition);
  }

  @Override
  public final int getGroupCount()
  {
    return this.shopECouponList.ShopECouponList.get(0).ECouponList.size();
  }

  @Override
  public final long getGroupId(int groupPosition)
  {
    return groupPosition;
  }

  @Override
  public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    GroupViewHolder holder = null;
    // Group views are recycled per type, so each type inflates the layout once and sets up its
    // banner with the matching mode (0 for gift, 1 for others); a recycled view is expected to
    // carry its GroupViewHolder tag.
    switch (getGroupType(groupPosition))
    {
    case 0:
      if (convertView == null)
      {
        holder = new GroupViewHolder();
        convertView = this.inflater.inflate(R.layout.ecoupon_promotion_group_layout, parent, false);
        holder.bannerView = ((ECouponBannerView)convertView.findViewById(R.id.ecoupon_list_banner));
        holder.bannerView.removeAllViews();
        holder.bannerView.setup(holder.bannerView.getContext(), 0);
        convertView.setTag(holder);
        break;
      }
      holder = (GroupViewHolder)convertView.getTag();
      break;
    case 1:
      if (convertView == null)
      {
        holder = new GroupViewHolder();
        convertView = this.inflater.inflate(R.layout.ecoupon_promotion_group_layout, parent, false);
        holder.bannerView = ((ECouponBannerView)convertView.findViewById(R.id.ecoupon_list_banner));
        holder.bannerView.removeAllViews();
        holder.bannerView.setup(holder.bannerView.getContext(), 1);
        convertView.setTag(holder);
        break;
      }
      holder = (GroupViewHolder)convertView.getTag();
      break;
    default:
      break;
    }
    // The banner is rebound on every call with the group entry, the status map and the Id key.
    holder.bannerView.setData(this.shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition), this.memberStatusMap, String.valueOf(this.shopECouponList.ShopECouponList.get(0).ECouponList.get(groupPosition).Id));
    // Gift groups with at least one item switch the banner into child mode.
    if (getChildrenCount(groupPosition) > 0)
      holder.bannerView.setHasChildMode();
    // The pick control is hidden when member data has loaded but produced no map.
    if ((this.memberStatusMap == null) && (this.isMemberLoaded))
      holder.bannerView.setPickVisible(false);
    return convertView;
  }

  @Override
  public final int getGroupType(int groupPosition)
  {
    // Matching is case-insensitive: "gift" gives 0, while "drawout" and every other value give 1,
    // matching the two types getGroupTypeCount reports.
    if (((ECouponDetail)getGroup(groupPosition)).TypeDef.toLowerCase().equals("drawout"))
      return 1;
    if (((ECouponDetail)getGroup(groupPosition)).TypeDef.toLowerCase().equals("gift"))
      return 0;
    return 1;
  }

  @Override
  public final int getGroupTypeCount()
  {
    return 2;
  }

  @Override
  public final boolean hasStableIds()
  {
    // Group and child ids are the positions themselves.
    return true;
  }

  @Override
  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }

  @Override
  public final void onClick(View v)
  {
    // The tag is the FbPushTag stored while binding a waiting row; its friend id and group are
    // posted as an ECouponFBpushEvent on the default EventBus.
    UiUtils.checkCallerStack("fb push " + v.getTag());
    FbPushHelper.FbPushTag fbPushTag = (FbPushHelper.FbPushTag)v.getTag();
    EventBus.getDefault().post(new ECouponFBpushEvent(fbPushTag.friendId, fbPushTag.group));
  }

  /**
   * Caches the four child sections and a holder for each, so binding a recycled row needs no
   * findViewById.
   */
  static final class ChildViewHolder
  {
    ECouponPromotionAdapter.FriendViewHolder friendHolder;
    View friendItem;
    View collectFive;
    View collectLessFive;
    View collectMix;
    ECouponPromotionAdapter.LessFiveViewHolder lessFiveHolder;
    ECouponPromotionAdapter.FiveViewHolder fiveHolder;
    ECouponPromotionAdapter.MixViewHolder mixHolder;
  }

  static final class GroupViewHolder
  {
    ECouponBannerView bannerView;
  }

  /**
   * Views of the friend section, shared by received, has-coupon and waiting rows.
   */
  static final class FriendViewHolder
  {
    TextView username;
    TextView msg;
    View banner;
    TextView title;
    TextView price;
    View rightView;
    TextView fbPush;
  }

  static final class LessFiveViewHolder
  {
    View banner;
    TextView title;
    TextView price;
    TextView msg;
  }

  /**
   * Views of the merge section shown for ExpandableGroupItem rows.
   */
  static final class FiveViewHolder
  {
    View wantToMix;
    ImageView foregroundImg;
    View whiteBackground;
    View pointContainer;
    ImageView pointLeft;
    TextView couponLast;
  }

  static final class MixViewHolder
  {
    View pointContainer;
    View banner;
    TextView title;
    TextView price;
  }

  /**
   * Class of the nearest preceding non-group row, as worked out by getMixState.
   */
  static enum MixState
  {
    HasReceive,
    HasNonReceive,
    Mix,
    None
  }

  /**
   * Class of the next row, as worked out by getReceiveState.
   */
  static enum ReceiveState
  {
    HasReceive,
    HasNonReceive,
    Mix,
    None
  }
}
