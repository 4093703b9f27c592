package app.shop;

import com.torlanix.data.model.ECouponMemberGiftList;
import com.torlanix.facebook.helper.FacebookFriend;

/**
 * 好友券列表中的一列 (CouponFriendListBuilder.buildFriendList 產生): 好友, 等待領取, 集滿五張, 合成...
 */
public abstract class ECouponItem {

	private FacebookFriend.FriendModel friend;
	private int price;

	ECouponItem(FacebookFriend.FriendModel friend, int price) {
		this.friend = friend;
		this.price = price;
	}

	/** 這一列的好友; 不是好友的列為 null */
	public FacebookFriend.FriendModel getFriend() {
		return friend;
	}

	/** 折價金額 */
	public int getPrice() {
		return price;
	}

	/** 已領到的券 (自己的或好友轉贈/回饋的) */
	public abstract static class CouponSendItem extends ECouponItem {
		private ECouponMemberGiftList gift;

		CouponSendItem(FacebookFriend.FriendModel friend, int price, ECouponMemberGiftList gift) {
			super(friend, price);
			this.gift = gift;
		}

		public long getId() {
			return gift.ECouponSlaveId;
		}

		public String getType() {
			return gift.ECouponSlave_TypeDef;
		}
	}

	/** 自己已領取的券 */
	public static class HasEcouponItem extends CouponSendItem {
		public HasEcouponItem(FacebookFriend.FriendModel friend, int price, ECouponMemberGiftList gift) {
			super(friend, price, gift);
		}
	}

	/** 好友已領取 (回饋) 或好友轉贈的券 */
	public static class FriendReceivedItem extends CouponSendItem {
		public FriendReceivedItem(FacebookFriend.FriendModel friend, int price, ECouponMemberGiftList gift) {
			super(friend, price, gift);
		}
	}

	/** 已邀請, 好友尚未領取 */
	public static class WaitingItem extends ECouponItem {
		public WaitingItem(FacebookFriend.FriendModel friend, int price) {
			super(friend, price);
		}
	}

	/** 每五張之後的「集滿五張」列 */
	public static class ExpandableGroupItem extends ECouponItem {
		public ExpandableGroupItem(int price) {
			super(null, price);
		}
	}

	/** 尚未邀請的空位 */
	public static class ExpandableChildItem extends ECouponItem {
		public ExpandableChildItem(int price) {
			super(null, price);
		}
	}

	/** 已合成的券 */
	public static class MixItem extends ECouponItem {
		public MixItem(int price) {
			super(null, price);
		}
	}
}
