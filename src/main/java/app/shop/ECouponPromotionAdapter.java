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
  List<ECouponItem> items;
  HashMap<String, ECouponMemberECouponStatusList> memberStatusMap;
  private LayoutInflater inflater;
  boolean isMemberLoaded = false;
  private ECouponHelper stateHelper;
  private ECouponShopECouponList shopECouponList;

  public ECouponPromotionAdapter(FragmentActivity paramFragmentActivity, ECouponShopECouponList paramECouponShopECouponList)
  {
    this.inflater = LayoutInflater.from(paramFragmentActivity);
    this.shopECouponList = paramECouponShopECouponList;
    this.stateHelper = new ECouponHelper();
  }

  private CharSequence formatPrice(int paramInt)
  {
    return new PrefixedCharSequence(this.inflater.getContext().getString(R.string.ecoupon_dollarsign), new AbsoluteSizeSpanText(new StringTextSource(String.valueOf(paramInt)), 30)).getText();
  }

  // Walks back over the group items to find the state of the nearest preceding entry.
  private MixState getMixState(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    MixState localObject;
    while (true)
    {
      localObject = MixState.None;
      if (paramInt2 <= 0)
        break;
      if ((this.items.get(paramInt2 - 1) instanceof ECouponItem.WaitingItem) || (this.items.get(paramInt2 - 1) instanceof ECouponItem.ExpandableChildItem))
      {
        localObject = MixState.HasNonReceive;
        break;
      }
      if ((this.items.get(paramInt2 - 1) instanceof ECouponItem.FriendReceivedItem) || (this.items.get(paramInt2 - 1) instanceof ECouponItem.HasEcouponItem))
      {
        localObject = MixState.HasReceive;
        break;
      }
      if ((this.items.get(paramInt2 - 1) instanceof ECouponItem.MixItem))
      {
        localObject = MixState.Mix;
        break;
      }
      if (!(this.items.get(paramInt2 - 1) instanceof ECouponItem.ExpandableGroupItem))
        break;
      paramInt2--;
    }
    UiUtils.checkCallerStack("check " + localObject);
    return localObject;
  }

  // State of the following entry; None for the last child.
  private ReceiveState getReceiveState(int paramInt, boolean paramBoolean)
  {
    ReceiveState localReceiveState = ReceiveState.None;
    if (!paramBoolean) {
      if ((!(this.items.get(paramInt + 1) instanceof ECouponItem.WaitingItem)) && (!(this.items.get(paramInt + 1) instanceof ECouponItem.ExpandableChildItem)))
      {
        if ((this.items.get(paramInt + 1) instanceof ECouponItem.FriendReceivedItem))
        {
          localReceiveState = ReceiveState.HasReceive;
        }
        else if ((this.items.get(paramInt + 1) instanceof ECouponItem.MixItem))
        {
          localReceiveState = ReceiveState.Mix;
        }
      }
      else
      {
        localReceiveState = ReceiveState.HasNonReceive;
      }
    }
    UiUtils.checkCallerStack("check " + localReceiveState);
    return localReceiveState;
  }

  private static void setConnectImages(View paramView, FacebookFriend.FriendModel paramFriendModel, int paramInt)
  {
    ImageView localImageView1 = (ImageView)paramView.findViewById(R.id.ecoupon_promotion_shadow_forground_img);
    ImageView localImageView2 = (ImageView)paramView.findViewById(R.id.ecoupon_promotion_forground_img);
    ImageView localImageView3 = (ImageView)paramView.findViewById(R.id.ecoupon_promotion_child_img);
    localImageView1.setImageResource(paramInt);
    localImageView2.setImageResource(paramInt);
    if (paramFriendModel != null)
      ImageLoader.getInstance().displayImage(paramFriendModel.getPicture(), localImageView3);
  }

  private void setConnectImagesForState(View paramView, int paramInt1, int paramInt2, boolean paramBoolean, FacebookFriend.FriendModel paramFriendModel, int paramInt3, int paramInt4)
  {
    ImageView localImageView1 = (ImageView)paramView.findViewById(R.id.ecoupon_promotion_shadow_forground_img);
    ImageView localImageView2 = (ImageView)paramView.findViewById(R.id.ecoupon_promotion_forground_img);
    ImageView localImageView3 = (ImageView)paramView.findViewById(R.id.ecoupon_promotion_child_img);
    localImageView1.setImageResource(paramInt3);
    localImageView2.setImageResource(paramInt3);
    if (paramFriendModel != null)
      ImageLoader.getInstance().displayImage(paramFriendModel.getPicture(), localImageView3);
    if (getReceiveState(paramInt2, paramBoolean) == ReceiveState.HasNonReceive)
    {
      localImageView1.setImageResource(paramInt4);
      localImageView2.setImageResource(paramInt4);
      return;
    }
    if (getReceiveState(paramInt2, paramBoolean) == ReceiveState.HasReceive)
    {
      localImageView1.setImageResource(paramInt3);
      localImageView2.setImageResource(paramInt3);
      return;
    }
    UiUtils.checkCallerStack("something wrong");
  }

  @Override
  public final Object getChild(int paramInt1, int paramInt2)
  {
    if (((ECouponDetail)getGroup(paramInt1)).TypeDef.toLowerCase().equals("gift"))
      return this.items.get(paramInt2);
    return "";
  }

  @Override
  public final long getChildId(int paramInt1, int paramInt2)
  {
    return paramInt2;
  }

  @Override
  public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    ChildViewHolder localChildViewHolder;
    if ((paramView != null) && (paramView.getTag() != null))
    {
      localChildViewHolder = (ChildViewHolder)paramView.getTag();
    }
    else
    {
      localChildViewHolder = new ChildViewHolder();
      paramView = this.inflater.inflate(R.layout.ecoupon_promotion_child_layout, paramViewGroup, false);
      localChildViewHolder.friendItem = paramView.findViewById(R.id.ecoupon_friendItem);
      localChildViewHolder.collectFive = paramView.findViewById(R.id.ecoupon_collect_five);
      localChildViewHolder.collectLessFive = paramView.findViewById(R.id.ecoupon_collect_less_five);
      localChildViewHolder.collectMix = paramView.findViewById(R.id.ecoupon_collect_mix);
      View localView = localChildViewHolder.friendItem;
      FriendViewHolder localFriendViewHolder = new FriendViewHolder();
      localFriendViewHolder.username = ((TextView)localView.findViewById(R.id.ecoupon_promotion_username));
      localFriendViewHolder.msg = ((TextView)localView.findViewById(R.id.ecoupon_promotion_msg));
      localFriendViewHolder.banner = localView.findViewById(R.id.ecoupon_coupon_banner);
      localFriendViewHolder.title = ((TextView)localFriendViewHolder.banner.findViewById(R.id.ecoupon_child_title));
      localFriendViewHolder.price = ((TextView)localView.findViewById(R.id.ecoupon_child_price));
      localFriendViewHolder.rightView = localView.findViewById(R.id.ecoupon_promotion_rightview);
      localFriendViewHolder.fbPush = ((TextView)localView.findViewById(R.id.ecoupon_promotion_fbpush));
      if (this.inflater.getContext().getResources().getDisplayMetrics().densityDpi <= 240)
      {
        localFriendViewHolder.username.setTextSize(14.0F);
        localFriendViewHolder.msg.setTextSize(14.0F);
      }
      localChildViewHolder.friendHolder = localFriendViewHolder;
      View localView1 = localChildViewHolder.collectLessFive;
      LessFiveViewHolder localLessFiveViewHolder = new LessFiveViewHolder();
      localLessFiveViewHolder.banner = localView1.findViewById(R.id.ecoupon_coupon_banner);
      localLessFiveViewHolder.title = ((TextView)localLessFiveViewHolder.banner.findViewById(R.id.ecoupon_child_title));
      localLessFiveViewHolder.price = ((TextView)localView1.findViewById(R.id.ecoupon_child_price));
      localLessFiveViewHolder.msg = ((TextView)localView1.findViewById(R.id.ecoupon_promotion_msg));
      localChildViewHolder.lessFiveHolder = localLessFiveViewHolder;
      View localView2 = localChildViewHolder.collectFive;
      FiveViewHolder localFiveViewHolder = new FiveViewHolder();
      localFiveViewHolder.foregroundImg = ((ImageView)localView2.findViewById(R.id.ecoupon_promotion_forground_img));
      localFiveViewHolder.wantToMix = localView2.findViewById(R.id.ecoupon_mix_want_to_mix);
      localFiveViewHolder.whiteBackground = localView2.findViewById(R.id.ecoupon_white_background);
      localFiveViewHolder.pointContainer = localView2.findViewById(R.id.ecoupon_ecoupon_point_container);
      localFiveViewHolder.pointLeft = ((ImageView)localView2.findViewById(R.id.ecoupon_coupon_point_left));
      localFiveViewHolder.couponLast = ((TextView)localView2.findViewById(R.id.ecoupon_coupon_last));
      localChildViewHolder.fiveHolder = localFiveViewHolder;
      View localView3 = localChildViewHolder.collectMix;
      MixViewHolder localMixViewHolder = new MixViewHolder();
      localMixViewHolder.banner = localView3.findViewById(R.id.ecoupon_coupon_banner);
      localMixViewHolder.title = ((TextView)localMixViewHolder.banner.findViewById(R.id.ecoupon_child_title));
      localMixViewHolder.price = ((TextView)localMixViewHolder.banner.findViewById(R.id.ecoupon_child_price));
      localMixViewHolder.pointContainer = localView3.findViewById(R.id.ecoupon_ponit_container);
      localChildViewHolder.mixHolder = localMixViewHolder;
      paramView.setTag(localChildViewHolder);
    }
    if ((this.items.get(paramInt2) instanceof ECouponItem.FriendReceivedItem))
    {
      localChildViewHolder.collectFive.setVisibility(8);
      localChildViewHolder.friendItem.setVisibility(0);
      localChildViewHolder.collectLessFive.setVisibility(8);
      localChildViewHolder.collectMix.setVisibility(8);
      FacebookFriend.FriendModel localFriendModel = (FacebookFriend.FriendModel)this.items.get(paramInt2).getFriend();
      UiUtils.checkCallerStack("checkPreState " + getMixState(paramInt1, paramInt2, paramBoolean) + " " + paramInt2);
      if ((getMixState(paramInt1, paramInt2, paramBoolean) != MixState.Mix) && (getMixState(paramInt1, paramInt2, paramBoolean) != MixState.None))
        setConnectImagesForState(localChildViewHolder.friendItem, paramInt1, paramInt2, paramBoolean, localFriendModel, R.drawable.bg_ecoupon_connect_on_middle, R.drawable.bg_ecoupon_connect_onhalf_middle);
      else
        setConnectImagesForState(localChildViewHolder.friendItem, paramInt1, paramInt2, paramBoolean, localFriendModel, R.drawable.bg_ecoupon_connect_on_head, R.drawable.bg_ecoupon_connect_onhalf_head);
      if ((this.items.get(paramInt2) instanceof ECouponItem.CouponSendItem))
      {
        if (((ECouponItem.CouponSendItem)this.items.get(paramInt2)).getType().toLowerCase().equals("feedback"))
        {
          if (localFriendModel != null)
            localChildViewHolder.friendHolder.username.setText(localFriendModel.getName() + this.inflater.getContext().getString(R.string.ecoupon_promotion_already_take));
          localChildViewHolder.friendHolder.msg.setText(this.inflater.getContext().getString(R.string.ecoupon_adapter_earn_feedback));
        }
        else if (((ECouponItem.CouponSendItem)this.items.get(paramInt2)).getType().toLowerCase().equals("normal"))
        {
          if (localFriendModel != null)
            localChildViewHolder.friendHolder.username.setText(localFriendModel.getName());
          localChildViewHolder.friendHolder.msg.setText(this.inflater.getContext().getString(R.string.ecoupon_adapter_send_ecoupon));
        }
      }
      localChildViewHolder.friendHolder.username.setTextColor(Color.parseColor("#808080"));
      localChildViewHolder.friendHolder.msg.setTextColor(Color.parseColor("#808080"));
      localChildViewHolder.friendHolder.title.setTextColor(Color.parseColor("#ffffff"));
      localChildViewHolder.friendHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_cardshare);
      localChildViewHolder.friendHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      localChildViewHolder.friendHolder.price.setText(formatPrice(this.items.get(paramInt2).getPrice()));
      localChildViewHolder.friendHolder.rightView.setBackgroundResource(R.drawable.bg_ecoupon_cardright);
      localChildViewHolder.friendHolder.fbPush.setVisibility(8);
    }
    else if ((this.items.get(paramInt2) instanceof ECouponItem.HasEcouponItem))
    {
      localChildViewHolder.collectFive.setVisibility(8);
      localChildViewHolder.friendItem.setVisibility(0);
      localChildViewHolder.collectLessFive.setVisibility(8);
      localChildViewHolder.collectMix.setVisibility(8);
      FacebookFriend.FriendModel localFriendModel1 = (FacebookFriend.FriendModel)this.items.get(paramInt2).getFriend();
      setConnectImagesForState(localChildViewHolder.friendItem, paramInt1, paramInt2, paramBoolean, localFriendModel1, R.drawable.bg_ecoupon_connect_on_head, R.drawable.bg_ecoupon_connect_onhalf_head);
      if (localFriendModel1 != null)
        localChildViewHolder.friendHolder.username.setText(localFriendModel1.getName());
      localChildViewHolder.friendHolder.username.setTextColor(Color.parseColor("#808080"));
      localChildViewHolder.friendHolder.msg.setTextColor(Color.parseColor("#808080"));
      localChildViewHolder.friendHolder.title.setTextColor(Color.parseColor("#ffffff"));
      localChildViewHolder.friendHolder.msg.setText(this.inflater.getContext().getString(R.string.ecoupon_adapter_has_ecoupon));
      localChildViewHolder.friendHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_cardshare);
      localChildViewHolder.friendHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      localChildViewHolder.friendHolder.price.setText(formatPrice(this.items.get(paramInt2).getPrice()));
      localChildViewHolder.friendHolder.rightView.setBackgroundResource(R.drawable.bg_ecoupon_cardright);
      localChildViewHolder.friendHolder.fbPush.setVisibility(8);
    }
    else if ((this.items.get(paramInt2) instanceof ECouponItem.ExpandableGroupItem))
    {
      localChildViewHolder.collectFive.setVisibility(0);
      localChildViewHolder.friendItem.setVisibility(8);
      localChildViewHolder.collectLessFive.setVisibility(8);
      localChildViewHolder.collectMix.setVisibility(8);
      if (getReceiveState(paramInt2, paramBoolean) == ReceiveState.HasNonReceive)
      {
        if (getMixState(paramInt1, paramInt2, paramBoolean) == MixState.HasReceive)
          localChildViewHolder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_connectmerge_on_middle);
        else
          localChildViewHolder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_connectmerge_off_middle);
        localChildViewHolder.fiveHolder.pointLeft.setImageResource(R.drawable.bg_ecoupon_puncher_status_off);
        localChildViewHolder.fiveHolder.pointContainer.setVisibility(0);
        localChildViewHolder.fiveHolder.couponLast.setVisibility(8);
      }
      else if (getReceiveState(paramInt2, paramBoolean) == ReceiveState.HasReceive)
      {
        localChildViewHolder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_connectmerge_onhalf_middle);
        localChildViewHolder.fiveHolder.pointLeft.setImageResource(R.drawable.bg_ecoupon_puncher_status_on);
        localChildViewHolder.fiveHolder.pointContainer.setVisibility(0);
        localChildViewHolder.fiveHolder.couponLast.setVisibility(8);
      }
      else
      {
        if (getMixState(paramInt1, paramInt2, paramBoolean) == MixState.HasReceive)
          localChildViewHolder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_merge_on_last);
        else
          localChildViewHolder.fiveHolder.foregroundImg.setImageResource(R.drawable.bg_ecoupon_merge_off_last);
        localChildViewHolder.fiveHolder.pointContainer.setVisibility(8);
        localChildViewHolder.fiveHolder.couponLast.setVisibility(0);
      }
      int i = localChildViewHolder.fiveHolder.foregroundImg.getDrawable().getIntrinsicHeight();
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localChildViewHolder.fiveHolder.whiteBackground.getLayoutParams();
      localLayoutParams.height = i;
      localChildViewHolder.fiveHolder.whiteBackground.setLayoutParams(localLayoutParams);
    }
    else if ((this.items.get(paramInt2) instanceof ECouponItem.ExpandableChildItem))
    {
      localChildViewHolder.collectFive.setVisibility(8);
      localChildViewHolder.friendItem.setVisibility(8);
      localChildViewHolder.collectLessFive.setVisibility(0);
      localChildViewHolder.collectMix.setVisibility(8);
      localChildViewHolder.lessFiveHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_cardnone);
      localChildViewHolder.lessFiveHolder.title.setTextColor(Color.parseColor("#a0a0a0"));
      localChildViewHolder.lessFiveHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      localChildViewHolder.lessFiveHolder.price.setText(formatPrice(this.items.get(paramInt2).getPrice()));
      localChildViewHolder.lessFiveHolder.msg.setTextColor(Color.parseColor("#666666"));
      localChildViewHolder.lessFiveHolder.msg.setText(this.inflater.getContext().getString(R.string.ecoupon_adapter_invite_friend_this_is_yours));
    }
    else if ((this.items.get(paramInt2) instanceof ECouponItem.WaitingItem))
    {
      localChildViewHolder.collectFive.setVisibility(8);
      localChildViewHolder.friendItem.setVisibility(0);
      localChildViewHolder.collectLessFive.setVisibility(8);
      localChildViewHolder.collectMix.setVisibility(8);
      FacebookFriend.FriendModel localFriendModel2 = (FacebookFriend.FriendModel)this.items.get(paramInt2).getFriend();
      if ((getMixState(paramInt1, paramInt2, paramBoolean) != MixState.Mix) && (getMixState(paramInt1, paramInt2, paramBoolean) != MixState.None))
        setConnectImages(localChildViewHolder.friendItem, localFriendModel2, R.drawable.bg_ecoupon_connect_wait_middle);
      else
        setConnectImages(localChildViewHolder.friendItem, localFriendModel2, R.drawable.bg_ecoupon_connect_wait_head);
      if (localFriendModel2 != null)
      {
        localChildViewHolder.friendHolder.username.setText(localFriendModel2.getName());
        Object localObject1 = getGroup(paramInt1);
        FbPushHelper.FbPushTag localFbPushTag = new FbPushHelper.FbPushTag(this, localFriendModel2.getId(), localObject1);
        localChildViewHolder.friendHolder.fbPush.setTag(localFbPushTag);
      }
      TextView localTextView = localChildViewHolder.friendHolder.msg;
      StringTextSource localTextSpan = new StringTextSource(this.inflater.getContext().getString(R.string.ecoupon_adapter_not_take_yet));
      String localString = this.inflater.getContext().getString(R.string.ecoupon_adapter_not_take_yet_ask_to_pick);
      AbsoluteSizeSpanText localAbsoluteSizeSpanText = new AbsoluteSizeSpanText(new StringTextSource(localString), 12);
      localTextView.setText(TextUtils.concat(localTextSpan.getText() + "\n", localAbsoluteSizeSpanText.getText()));
      localChildViewHolder.friendHolder.username.setTextColor(Color.parseColor("#747474"));
      localChildViewHolder.friendHolder.msg.setTextColor(Color.parseColor("#747474"));
      localChildViewHolder.friendHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_cardnone);
      localChildViewHolder.friendHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      localChildViewHolder.friendHolder.title.setTextColor(Color.parseColor("#a0a0a0"));
      localChildViewHolder.friendHolder.price.setText(formatPrice(this.items.get(paramInt2).getPrice()));
      localChildViewHolder.friendHolder.rightView.setBackgroundResource(R.drawable.bg_ecoupon_cardnoneright);
      if (this.shopECouponList.ShopECouponList.get(0).ECouponList.get(paramInt1).CouponTotalCount > 0)
      {
        localChildViewHolder.friendHolder.fbPush.setVisibility(0);
        localChildViewHolder.friendHolder.fbPush.setOnClickListener(this);
      }
      else
      {
        localChildViewHolder.friendHolder.fbPush.setVisibility(8);
      }
    }
    else if ((this.items.get(paramInt2) instanceof ECouponItem.MixItem))
    {
      localChildViewHolder.collectMix.setVisibility(0);
      localChildViewHolder.collectFive.setVisibility(8);
      localChildViewHolder.friendItem.setVisibility(8);
      localChildViewHolder.collectLessFive.setVisibility(8);
      if (getReceiveState(paramInt2, paramBoolean) == ReceiveState.Mix)
        localChildViewHolder.mixHolder.pointContainer.setVisibility(8);
      else
        localChildViewHolder.mixHolder.pointContainer.setVisibility(0);
      localChildViewHolder.mixHolder.banner.setBackgroundResource(R.drawable.bg_ecoupon_mergeleft);
      localChildViewHolder.mixHolder.title.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
      localChildViewHolder.mixHolder.price.setText(formatPrice(this.items.get(paramInt2).getPrice()));
    }
    return paramView;
  }

  @Override
  public final int getChildrenCount(int paramInt)
  {
    boolean bool = ((ECouponDetail)getGroup(paramInt)).TypeDef.toLowerCase().equals("gift");
    int i = 0;
    if (bool)
    {
      List localList = this.items;
      i = 0;
      if (localList != null)
        i = this.items.size();
    }
    return i;
  }

  public final ECouponMemberECouponStatusList getCoupon(int paramInt)
  {
    return (ECouponMemberECouponStatusList)this.memberStatusMap.get(String.valueOf(((ECouponDetail)this.shopECouponList.ShopECouponList.get(0).ECouponList.get(paramInt)).Id));
  }

  @Override
  public final Object getGroup(int paramInt)
  {
    return this.shopECouponList.ShopECouponList.get(0).ECouponList.get(paramInt);
  }

  @Override
  public final int getGroupCount()
  {
    return this.shopECouponList.ShopECouponList.get(0).ECouponList.size();
  }

  @Override
  public final long getGroupId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    GroupViewHolder localGroupViewHolder = null;
    switch (getGroupType(paramInt))
    {
    case 0:
      if (paramView == null)
      {
        localGroupViewHolder = new GroupViewHolder();
        paramView = this.inflater.inflate(R.layout.ecoupon_promotion_group_layout, paramViewGroup, false);
        localGroupViewHolder.bannerView = ((ECouponBannerView)paramView.findViewById(R.id.ecoupon_list_banner));
        localGroupViewHolder.bannerView.removeAllViews();
        localGroupViewHolder.bannerView.setup(localGroupViewHolder.bannerView.getContext(), 0);
        paramView.setTag(localGroupViewHolder);
        break;
      }
      localGroupViewHolder = (GroupViewHolder)paramView.getTag();
      break;
    case 1:
      if (paramView == null)
      {
        localGroupViewHolder = new GroupViewHolder();
        paramView = this.inflater.inflate(R.layout.ecoupon_promotion_group_layout, paramViewGroup, false);
        localGroupViewHolder.bannerView = ((ECouponBannerView)paramView.findViewById(R.id.ecoupon_list_banner));
        localGroupViewHolder.bannerView.removeAllViews();
        localGroupViewHolder.bannerView.setup(localGroupViewHolder.bannerView.getContext(), 1);
        paramView.setTag(localGroupViewHolder);
        break;
      }
      localGroupViewHolder = (GroupViewHolder)paramView.getTag();
      break;
    default:
      break;
    }
    localGroupViewHolder.bannerView.setData((ECouponDetail)this.shopECouponList.ShopECouponList.get(0).ECouponList.get(paramInt), this.memberStatusMap, String.valueOf(((ECouponDetail)this.shopECouponList.ShopECouponList.get(0).ECouponList.get(paramInt)).Id));
    if (getChildrenCount(paramInt) > 0)
      localGroupViewHolder.bannerView.setHasChildMode();
    if ((this.memberStatusMap == null) && (this.isMemberLoaded))
      localGroupViewHolder.bannerView.setPickVisible(false);
    return paramView;
  }

  @Override
  public final int getGroupType(int paramInt)
  {
    if (((ECouponDetail)getGroup(paramInt)).TypeDef.toLowerCase().equals("drawout"))
      return 1;
    if (((ECouponDetail)getGroup(paramInt)).TypeDef.toLowerCase().equals("gift"))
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
    return true;
  }

  @Override
  public final boolean isChildSelectable(int paramInt1, int paramInt2)
  {
    return true;
  }

  @Override
  public final void onClick(View paramView)
  {
    UiUtils.checkCallerStack("fb push " + paramView.getTag());
    FbPushHelper.FbPushTag localFbPushTag = (FbPushHelper.FbPushTag)paramView.getTag();
    EventBus.getDefault().post(new ECouponFBpushEvent(localFbPushTag.friendId, localFbPushTag.group));
  }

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

  static enum MixState
  {
    HasReceive,
    HasNonReceive,
    Mix,
    None
  }

  static enum ReceiveState
  {
    HasReceive,
    HasNonReceive,
    Mix,
    None
  }
}
