/*
 * Lists a member's e-coupons grouped by shop in an expandable list, with a shop title for each
 * group and an ECouponItemView for each coupon. couponList holds ECouponCouponInfo entries, each
 * with its own ECouponList of details, and every accessor casts entries to that type. A detail
 * wrapped as AnimationECouponCouponDetail plays the insert animation when it is shown. When that
 * animation ends, ChildAnimationListener swaps the detail for a plain ECouponCouponDetail and
 * refreshes, so the row animates once.
 */
package com.torlanix.ecoupon;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torlanix.data.model.ECouponCouponDetail;
import com.torlanix.data.model.ECouponCouponInfo;
import com.torlanix.data.model.ECouponMemberList;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

import app.shop.ECouponItemView;

public final class ECouponMyECouponExpandAdapter extends BaseExpandableListAdapter implements View.OnClickListener
{
	/**
	 * Marker subtype: it copies the listed fields from an existing detail, and its type alone
	 * makes getChildView animate the row.
	 */
	public static class AnimationECouponCouponDetail extends ECouponCouponDetail
	{
		public AnimationECouponCouponDetail(ECouponCouponDetail detail)
		{
			StatusTypeDef = detail.StatusTypeDef;
			IsUsing = detail.IsUsing;
			Id = detail.Id;
			TypeDef = detail.TypeDef;
			ShopId = detail.ShopId;
			ECouponTypeDef = detail.ECouponTypeDef;
			StatusUpdateDateTime = detail.StatusUpdateDateTime;
			IsMix = detail.IsMix;
			Code = detail.Code;
			IsTake = detail.IsTake;
			DiscountPrice = detail.DiscountPrice;
			ECouponId = detail.ECouponId;
			MemberId = detail.MemberId;
			UsingEndDateTime = detail.UsingEndDateTime;
			UsingStartDateTime = detail.UsingStartDateTime;
		}
		
	}
	
	private LayoutInflater inflater;
	private Fragment fragment;
	/**
	 * This field holds the member list's own list object, so changes made here, such as the swap
	 * after an animation, are also seen through data.ECouponList.
	 */
	public ArrayList couponList;
	
	public ECouponMyECouponExpandAdapter(Fragment fragment, ECouponMemberList data)
	{
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(fragment.getActivity());
		this.couponList = data.ECouponList;
	}

	@Override
	public int getGroupCount()
	{
		return couponList.size();
	}

	@Override
	public int getChildrenCount(int position)
	{
		return ((ECouponCouponInfo)couponList.get(position)).ECouponList.size();
	}

	@Override
	public Object getGroup(int position)
	{
		return couponList.get(position);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return ((ECouponCouponInfo)couponList.get(groupPosition)).ECouponList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		TitleHolder holder;
		if(convertView==null)
		{
			holder = new TitleHolder();
			// Inflated without a parent, so the title layout is not attached and gets no parent
			// layout params at this point.
			convertView = inflater.inflate(R.layout.ecoupon_myecoupon_head_title, null, false);
			holder.title = (TextView)convertView.findViewById(R.id.ecoupon_title);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TitleHolder)convertView.getTag();
		}
		
		holder.title.setText(
		String.format(fragment.getString(R.string.ecoupon_shop_format),
		((ECouponCouponInfo)couponList.get(groupPosition)).ShopName));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		AnimationHolder holder;
		if(convertView==null)
		{
			holder = new AnimationHolder();
			// Each new child view loads its own animation, which stays in its holder and is reused
			// when the view is recycled.
			holder.animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.insert_animation);
			convertView = new ECouponItemView(fragment.getActivity(), parent);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AnimationHolder)convertView.getTag();
		}
		((ECouponItemView)convertView).setData(((ECouponCouponInfo)couponList.get(groupPosition)).ECouponList.get(childPosition), parent);
		// Only marker items animate; plain details are bound without animation.
		if(((ECouponCouponInfo)couponList.get(groupPosition)).ECouponList.get(childPosition) instanceof AnimationECouponCouponDetail)
		{
			convertView.startAnimation(holder.animation);
			ChildAnimationListener listener = new ChildAnimationListener(groupPosition, childPosition);
			// The listener is replaced on every animated bind so that it points at the item this
			// view currently shows.
			holder.animation.setAnimationListener(listener);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public void onClick(View v)
	{
		if(v.getTag() instanceof TitleHolder)
		{
		}
		
		else
		{
			Object data = v.getTag();
		}
	}
	
	static final class TitleHolder
	{
		TextView title;
	}
	
	public static final class AnimationHolder
	{
		public Animation animation;
	}

	final class ChildAnimationListener implements Animation.AnimationListener
	{
		private int groupPosition;
		private int childPosition;
		private ECouponMyECouponExpandAdapter adapter = ECouponMyECouponExpandAdapter.this;
		
		ChildAnimationListener(int groupPosition, int childPosition)
		{
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			// Looks the item up again at the end, since the list or the view's binding may have
			// changed while the animation ran; anything that is no longer a marker is left alone.
			Object item = ((ECouponCouponInfo)adapter.couponList.get(groupPosition)).ECouponList.get(childPosition);
			if(!(item instanceof AnimationECouponCouponDetail))
			{
				return;
			}
			AnimationECouponCouponDetail detail = (AnimationECouponCouponDetail) item;
			// Putting a plain detail at the same index stops later binds from animating the row
			// again, and notifyDataSetChanged then redraws with the plain item.
			ECouponCouponDetail detail_normal = new ECouponCouponDetail(detail);
			((ECouponCouponInfo)adapter.couponList.get(groupPosition)).ECouponList.remove(childPosition);
			((ECouponCouponInfo)adapter.couponList.get(groupPosition)).ECouponList.add(childPosition, detail_normal);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
		}
		
	}
}
