/*
 * Builds the flat row list for a coupon screen: gift rows first, then friends still waiting in
 * random order, padded into blocks of six, with mix rows put in front. The constructor's index is
 * stamped into every group and padding row.
 */
package app.shop;

import com.torlanix.data.model.ECouponFBSenderData;
import com.torlanix.data.model.ECouponGiftMemberList;
import com.torlanix.data.model.ECouponMemberGiftList;
import com.torlanix.data.model.ECouponMixList;
import com.torlanix.facebook.helper.FacebookFriend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CouponFriendListBuilder {
	private int index;

	public CouponFriendListBuilder() {
	}
	
	public CouponFriendListBuilder(int i) {
		index = i;
	}

	private static FacebookFriend.FriendModel createFriendModel(String name, String fbId) {
		return new FacebookFriend.FriendModel(name, fbId, "https://graph.facebook.com/" + fbId + "/picture?type=square&height=100&width=100");
	}

	public final ArrayList buildFriendList(ECouponGiftMemberList data, String selfName, String fbId) {
		ArrayList fbSelfItemList = new ArrayList();
		new ECouponHelper();
		for (ECouponMemberGiftList eCouponGift: data.ECouponMemberGiftList_2) {
			// Both ids zero marks the user's own coupon, shown with the caller's name and id;
			// otherwise feedback gifts show the receiver and normal gifts the sender, matched
			// case-insensitively, and other types add no row.
			if (eCouponGift.SenderFBId == 0 && eCouponGift.ReceiverFBId == 0) {
				final FacebookFriend.FriendModel fb = createFriendModel(selfName, fbId);
				ECouponItem.HasEcouponItem hasEcouponItem = new ECouponItem.HasEcouponItem(fb, eCouponGift.DiscountPrice, eCouponGift);
				fbSelfItemList.add(hasEcouponItem);
			} else if (eCouponGift.ECouponSlave_TypeDef.toLowerCase().equals("feedback")) {
				fbSelfItemList.add(new ECouponItem.FriendReceivedItem(createFriendModel(eCouponGift.ReceiverFBName, String.valueOf(eCouponGift.ReceiverFBId)), eCouponGift.DiscountPrice, eCouponGift));
			} else if (eCouponGift.ECouponSlave_TypeDef.toLowerCase().equals("normal")) {				
				fbSelfItemList.add(new ECouponItem.FriendReceivedItem(createFriendModel(eCouponGift.SenderFBName, String.valueOf(eCouponGift.SenderFBId)), eCouponGift.DiscountPrice, eCouponGift));
			}
			// Once the list reaches 5 mod 6 a group row is added, so each block of six ends with
			// one, at indexes 5, 11 and so on.
			if (fbSelfItemList.size() % 6 == 5) {
				fbSelfItemList.add(new ECouponItem.ExpandableGroupItem(index));
			}
		}

		ArrayList<ECouponFBSenderData> aList = data.ECouponGiftNotReceiveList;
		final long seed = System.currentTimeMillis();
		// Shuffles the data's own list in place, seeded by the clock, so the order changes per
		// build.
		Collections.shuffle(aList, new Random(seed));
		for (ECouponFBSenderData sender : aList) {
			FacebookFriend.FriendModel getFriend = createFriendModel(sender.ReceiverFBName, String.valueOf(sender.ReceiverFBId));
			UiUtils.checkCallerStack("getFriend " + getFriend + "fbId " + sender.ReceiverFBName);
			fbSelfItemList.add(new ECouponItem.WaitingItem(getFriend, sender.DiscountPrice));

			if (fbSelfItemList.size() % 6 == 5) {
				fbSelfItemList.add(new ECouponItem.ExpandableGroupItem(index));
			}
		}

		// Pads with child rows then closes with a group row, so the length is a multiple of six; a
		// list already at 6 grows to 12.
		while (fbSelfItemList.size() % 6 != 5) {
			fbSelfItemList.add(new ECouponItem.ExpandableChildItem(index));
		}

		fbSelfItemList.add(new ECouponItem.ExpandableGroupItem(index));

		List<ECouponItem.MixItem> mixItems = new ArrayList<ECouponItem.MixItem>();
		for (ECouponMixList mixIntro: data.ECouponMixList_2) {
			mixItems.add(new ECouponItem.MixItem(mixIntro.DiscountPrice));
		}

		fbSelfItemList.addAll(0, mixItems);

		return fbSelfItemList;
	}

}
