/*
 * Shows received e-coupons in an expandable list, with one group per inner list of
 * ECouponFBSenderData and a checkbox on each group and each child. A parallel list of CheckModel
 * objects, built once in the constructor, keeps the selection state at the same group and child
 * indexes as the data, so the data lists must not change size afterwards. Checkbox clicks reach
 * onClick, which uses the view id and tag to call onGroupClick or onChildClick; those update the
 * state and refresh the list, and getPickData later collects the checked items. Only children
 * whose HasNormalCoupon is true can become checked.
 */
package com.torlanix.ecoupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlanix.data.model.ECouponFBSenderData;
import com.torlanix.shop.s000813.R;

import java.util.ArrayList;

import app.shop.AbsoluteSizeSpanText;
import app.shop.UiUtils;
import app.shop.PrefixedCharSequence;
import app.shop.StringTextSource;

public class ECouponGetECouponAdapter extends BaseExpandableListAdapter implements
		View.OnClickListener {

	private LayoutInflater mInflater;
	private ArrayList<ArrayList<ECouponFBSenderData>> mData;
	/**
	 * Holds one CheckModel per group, index-aligned with mData; each childCheckList is
	 * index-aligned with that group's items.
	 */
	private ArrayList<CheckModel> mCheckList = new ArrayList<CheckModel>();

	public static class GroupHolder {
		CheckBox HeadCheckBox;
		TextView AllTitle;
	}

	public static class ChildHolder {
		TextView BannerName;
		TextView BannerPrice;
		CheckBox SelectCheckBox;
		TextView txtViewMessage;
		TextView txtViewFrom;
		View mask;
		TextView alreadyOutofEcoupon;
	}


	/**
	 * Selection state for one group: the group checkbox value plus one flag per child.
	 */
	public static class CheckModel {
		/**
		 * This is a boxed Boolean that the getter unboxes, so it must be set before
		 * getIsGroupCheck is called, as createCheckData does for every group.
		 */
		private Boolean isGroupCheck;
		private ArrayList<Boolean> childCheckList = new ArrayList<Boolean>();

		public boolean getIsGroupCheck() {
			return isGroupCheck;
		}

		public void setIsGroupCheck(boolean IsGroupCheck) {
			this.isGroupCheck = IsGroupCheck;
		}

		public ArrayList<Boolean> getchildCheckList() {
			return childCheckList;
		}

	}

	/**
	 * Stored as the child checkbox tag so a click can find which item it belongs to.
	 */
	public static class AdapterPosition {
		int groupPosition;
		int childPosition;

		public AdapterPosition(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		public int getGroupPosition() {
			return this.groupPosition;
		}

		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		public int getChildPosition() {
			return this.childPosition;
		}

		public void setChildPosition(int childPosition) {
			this.childPosition = childPosition;
		}
	}

	public ECouponGetECouponAdapter(
			ArrayList<ArrayList<ECouponFBSenderData>> data, Context context) {
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
		createCheckData();
	}

	/**
	 * Walks the selection state and returns the data items at every checked position, in group
	 * order and then child order; with nothing checked the result is an empty list.
	 */
	public ArrayList<ECouponFBSenderData> getPickData() {
		ArrayList<ECouponFBSenderData> pickedAlldata = new ArrayList<ECouponFBSenderData>();
		for (int i = 0; i < this.mCheckList.size(); i++) {
			for (int j = 0; j < this.mCheckList.get(i).getchildCheckList()
					.size(); j++) {
				if (this.mCheckList.get(i).getchildCheckList().get(j)) {
					pickedAlldata.add(this.mData.get(i).get(j));
				}
			}
		}
		return pickedAlldata;
	}

	/**
	 * Eligible children start checked. A group with items [normal, none, normal] starts as [true,
	 * false, true] with its group box checked; a group with no normal coupon starts fully
	 * unchecked.
	 */
	private void createCheckData() {
		for (int i = 0; i < this.mData.size(); i++) {
			CheckModel cd = new CheckModel();
			cd.setIsGroupCheck(false);
			for (int j = 0; j < this.mData.get(i).size(); j++) {
				if (this.mData.get(i).get(j).HasNormalCoupon) {
					cd.getchildCheckList().add(true);
					cd.setIsGroupCheck(true);
				} else {
					cd.getchildCheckList().add(false);
				}
			}
			this.mCheckList.add(cd);
		}
	}

	public void onGroupClick(int groupPosition) {
		/**
		 * 子item沒有一般eCoupon的話，不可點選
		 */
		if (!isChildHasNormalCoupon(groupPosition)) {
			return;
		}
		// Toggles from the stored group value rather than from the children, then pushes the new
		// value to every eligible child.
		Boolean isCheck = !this.mCheckList.get(groupPosition).getIsGroupCheck();
		this.mCheckList.get(groupPosition).setIsGroupCheck(isCheck);
		for (int i = 0; i < this.mCheckList.get(groupPosition)
				.getchildCheckList().size(); i++) {
			// Ineligible children are skipped, so they stay unchecked when the whole group is
			// selected.
			if (this.mData.get(groupPosition).get(i).HasNormalCoupon) {
				// Removing and re-inserting at i replaces the flag in place, which keeps the list
				// length and its alignment with mData.
				this.mCheckList.get(groupPosition).getchildCheckList()
						.remove(i);
				this.mCheckList.get(groupPosition)
						.getchildCheckList().add(i, isCheck);
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Returns true when any item in the group has a normal coupon; the loop bound comes from the
	 * check list, which has the same length as the group.
	 */
	private boolean isChildHasNormalCoupon(int groupPosition) {
		for (int j = 0; j < this.mCheckList.get(groupPosition)
				.getchildCheckList().size(); j++) {
			if (this.mData.get(groupPosition).get(j).HasNormalCoupon) {
				return true;
			}
		}
		return false;
	}

	public void onChildClick(AdapterPosition adPosition) {

		/**
		 * 子item沒有一般eCoupon的話，不可點選
		 */
		if (!this.mData.get(adPosition.getGroupPosition())
				.get(adPosition.getChildPosition()).HasNormalCoupon) {
			return;
		}

		// Flips this child's flag and puts it back at the same index, so alignment with the data
		// holds.
		Boolean isCheck = !this.mCheckList.get(adPosition.getGroupPosition())
				.getchildCheckList().get(adPosition.getChildPosition());
		this.mCheckList.get(adPosition.getGroupPosition()).getchildCheckList()
				.remove(adPosition.getChildPosition());
		this.mCheckList.get(adPosition.getGroupPosition()).getchildCheckList()
				.add(adPosition.getChildPosition(), isCheck);
		checkGroupStatus(isCheck, adPosition);
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the group box consistent with its children: checking any child checks the group, while
	 * unchecking a child clears the group only once every child is unchecked. For example, with
	 * children [true, true], unchecking the first leaves the group checked, and unchecking the
	 * second then clears it.
	 */
	private void checkGroupStatus(Boolean isCheck, AdapterPosition adPosition) {
		if (!isCheck) {
			if (isAllUnChecked(this.mCheckList, adPosition)) {
				if (isGroupCheckEqualTo(true, adPosition)) {
					this.mCheckList.get(adPosition.getGroupPosition())
							.setIsGroupCheck(false);
					this.notifyDataSetChanged();
				}
			}
		} else {
			if (isGroupCheckEqualTo(false, adPosition)) {
				this.mCheckList.get(adPosition.getGroupPosition())
						.setIsGroupCheck(true);
				this.notifyDataSetChanged();
			}
		}
	}

	private boolean isGroupCheckEqualTo(boolean isCheck,
			AdapterPosition adPosition) {
		return this.mCheckList.get(adPosition.getGroupPosition())
				.getIsGroupCheck() == isCheck;
	}

	/**
	 * Also returns true for a group with no children, since the loop never runs.
	 */
	private boolean isAllUnChecked(ArrayList<CheckModel> checkList,
			AdapterPosition adPosition) {
		for (int x = 0; x < checkList.get(adPosition.getGroupPosition())
				.getchildCheckList().size(); x++) {
			if (checkList.get(adPosition.getGroupPosition())
					.getchildCheckList().get(x)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int getGroupCount() {
		return this.mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.mData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.mData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.mData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = mInflater.inflate(R.layout.ecoupon_getecoupon_title,
					parent, false);
			holder.HeadCheckBox = (CheckBox) convertView
					.findViewById(R.id.ecoupon_group_item_select_chkbox);
			holder.AllTitle = (TextView) convertView
					.findViewById(R.id.ecoupon_group_item_title);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// Tag and listener are reset on every bind because a recycled view may have shown another
		// group; onClick reads the Integer tag as the group index.
		holder.HeadCheckBox.setTag(groupPosition);
		holder.HeadCheckBox.setOnClickListener(this);
		holder.HeadCheckBox.setChecked(this.mCheckList.get(groupPosition)
				.getIsGroupCheck());
		/**
		 * 若全部的品牌都沒有一般eCoupon，群組checkBox隱藏
		 */
		if (!isChildHasNormalCoupon(groupPosition)) {
			// INVISIBLE rather than GONE keeps the checkbox's space, so the title stays in the
			// same place whether or not the box shows.
			holder.HeadCheckBox.setVisibility(View.INVISIBLE);
		} else {
			holder.HeadCheckBox.setVisibility(View.VISIBLE);
		}
		holder.AllTitle.setSingleLine();
		// When this check passes, the title uses the first item's shop name, so each group needs
		// at least one item here; otherwise a fixed select-all label is shown.
		if (UiUtils.isZero(813)) {
			holder.AllTitle.setText(mInflater.getContext().getString(
					R.string.ecoupon_getcoupon_title,
					this.mData.get(groupPosition).get(0).ShopName));
		} else {
			holder.AllTitle.setText(mInflater.getContext().getString(
					R.string.ecoupon_getcoupon_allselect));
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = mInflater.inflate(
					R.layout.ecoupon_getecoupon_itemview, parent, false);
			View bannerView = (View) convertView
					.findViewById(R.id.ecoupon_coupon_banner);
			bannerView.setBackgroundResource(R.drawable.bg_common_ecoupon_cardshare);

			holder.BannerName = (TextView) bannerView
					.findViewById(R.id.ecoupon_child_title);
			holder.BannerPrice = (TextView) bannerView
					.findViewById(R.id.ecoupon_child_price);
			holder.SelectCheckBox = (CheckBox) convertView
					.findViewById(R.id.ecoupon_item_select_chkbox);
			holder.txtViewMessage = (TextView) convertView
					.findViewById(R.id.ecoupon_item_message);
			holder.txtViewFrom = (TextView) convertView
					.findViewById(R.id.ecoupon_item_from);
			holder.mask = (View) convertView.findViewById(R.id.ecoupon_mask);
			holder.alreadyOutofEcoupon = (TextView) convertView.findViewById(R.id.ecoupon_already_out_of_ecoupon);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		holder.BannerName.setText(mInflater.getContext().getString(
				R.string.ecoupon_shoppingcart_coupon));
		ECouponFBSenderData childGroupData = this.mData.get(groupPosition).get(
				childPosition);
		// The discount price is shown at size 30, after the dollar-sign string as a prefix.
		AbsoluteSizeSpanText price = new AbsoluteSizeSpanText(
				new StringTextSource(String.valueOf(childGroupData.DiscountPrice)),
				30);
		PrefixedCharSequence priceText = new PrefixedCharSequence(
				mInflater.getContext().getString(R.string.ecoupon_dollarsign),
				price);
		holder.BannerPrice.setText(priceText.getText());
		// A fresh AdapterPosition on each bind records which item this recycled checkbox now
		// stands for.
		holder.SelectCheckBox.setTag(new AdapterPosition(groupPosition,
				childPosition));
		holder.SelectCheckBox.setOnClickListener(this);
		holder.SelectCheckBox.setChecked(this.mCheckList.get(groupPosition)
				.getchildCheckList().get(childPosition));

		// message
		holder.txtViewMessage.setSingleLine();
		holder.txtViewMessage.setText(mInflater.getContext().getString(
				R.string.ecoupon_receive_ecoupon_format, childGroupData.DiscountPrice));
		holder.txtViewFrom.setSingleLine();
		holder.txtViewFrom.setText(mInflater.getContext().getString(
				R.string.ecoupon_receive_from_format, childGroupData.SenderFBName));
		// mask
		if (!childGroupData.HasNormalCoupon) {
			holder.mask.setVisibility(View.VISIBLE);
			holder.alreadyOutofEcoupon.setVisibility(View.VISIBLE);
			holder.SelectCheckBox.setVisibility(View.INVISIBLE);
		} else {
			holder.mask.setVisibility(View.GONE);
			holder.alreadyOutofEcoupon.setVisibility(View.GONE);
			holder.SelectCheckBox.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View view) {
		// Routing is by view id because the tag type differs per checkbox (Integer for a group,
		// AdapterPosition for a child), and each branch casts to its matching type.
		if (view.getId() == R.id.ecoupon_group_item_select_chkbox) {
			onGroupClick((Integer) view.getTag());
		} else if (view.getId() == R.id.ecoupon_item_select_chkbox) {
			onChildClick((AdapterPosition) view.getTag());
		}
	}
}
