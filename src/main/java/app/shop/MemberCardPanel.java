package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipTakenActivationGiftData;
import com.torlanix.shop.s000813.R;

/**
 * The member zone of the logged-in member: the VIP card (or the member's name when there is no card yet) over the
 * member rows: open the VIP card or fill in the member data, cart, address book, invoices, change password,
 * service description, activation gift, member rights and log out.
 */
public class MemberCardPanel extends BaseFragment {

	/**
	 * What the card rows need; they react only while the loading view is hidden.
	 */
	static class CouponGiftHolder {
		Context context;
		FragmentActivity activity;
		View contentView;
		VipMemberDataRoot cardPanel;
		VipTakenActivationGiftData gift;
	}

	/**
	 * What the plain rows need.
	 */
	static class ProductDialogContext {
		FragmentActivity activity;
		Context context;
		String uri;
	}

	private CouponGiftHolder holder;
	private ProductDialogContext dialogContext;

	private FrameLayout cardFrame;
	private MemberZoneTextView openCardRow;
	private MemberZoneTextView fillDataRow;
	private MemberZoneTextView cartRow;
	private MemberZoneTextView locationBookRow;
	private MemberZoneTextView invoiceBookRow;
	private MemberZoneTextView changePwdRow;
	private MemberZoneTextView serviceRow;
	private MemberZoneTextView giftRow;
	private MemberZoneTextView memberRightRow;
	private MemberZoneTextView logoutRow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.memberzone_layout, container, false);

		holder = new CouponGiftHolder();
		holder.context = getActivity();
		holder.activity = getActivity();
		holder.contentView = (ProgressBar) v.findViewById(R.id.memberzone_progressbar);

		dialogContext = new ProductDialogContext();
		dialogContext.activity = getActivity();
		dialogContext.context = getActivity();
		dialogContext.uri = "會員專區_會員卡";

		cardFrame = (FrameLayout) v.findViewById(R.id.memberzone_card_frame);
		cardFrame.setOnClickListener(new ViewClickHandler(dialogContext));

		openCardRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_opencard);
		openCardRow.setTagName(getString(R.string.memberzone_opencard));
		openCardRow.setOnClickListener(new VipCardClickListener(holder));
		openCardRow.setVisibility(View.GONE);

		fillDataRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_filldata);
		fillDataRow.setTagName(getString(R.string.memberzone_filldata));
		fillDataRow.setOnClickListener(new MemberCardClickListener(holder));
		fillDataRow.setVisibility(View.GONE);

		cartRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_cart);
		cartRow.setTagName(getString(R.string.sidebar_cart));
		cartRow.setOnClickListener(new ActionClickListener2(holder));

		locationBookRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_locationbook);
		locationBookRow.setTagName(getString(R.string.memberzone_locationbook));
		locationBookRow.setOnClickListener(new CollapseClickListener(holder));

		invoiceBookRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_invoicebook);
		invoiceBookRow.setTagName(getString(R.string.memberzone_invoicebook));
		invoiceBookRow.setOnClickListener(new ConfirmClickListener(dialogContext));

		changePwdRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_changepwd);
		changePwdRow.setTagName(getString(R.string.memberzone_changepwd));
		changePwdRow.setOnClickListener(new ToggleClickListener3(dialogContext));

		serviceRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_service);
		serviceRow.setTagName(getString(R.string.sidebar_mall_service_intro));
		serviceRow.setOnClickListener(new ContentRedirectClickListener2(dialogContext));

		giftRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_activation_gift);
		giftRow.setTagName(getString(R.string.memberzone_activation_gift));
		giftRow.setOnClickListener(new GiftCouponClickListener(holder));
		giftRow.setVisibility(View.GONE);

		memberRightRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_memberright);
		memberRightRow.setTagName(getString(R.string.memberzone_memberright));
		memberRightRow.setOnClickListener(new MemberRightClickListener(holder));
		memberRightRow.setVisibility(View.GONE);

		logoutRow = (MemberZoneTextView) v.findViewById(R.id.memberzone_logout);
		logoutRow.setTagName(getString(R.string.memberzone_logout));
		logoutRow.setOnClickListener(new LogoutClickListener(dialogContext));

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UrlRouter.setActionBarTitle(getSherlockActivity(), getString(R.string.memberzone_title));
	}

	@Override
	public void onStart() {
		super.onStart();
		UrlRouter.sendScreenViewWithCustomData("會員專區");
	}

	@Override
	public void onResume() {
		super.onResume();

		holder.contentView.setVisibility(View.VISIBLE);

		Request vipInfoRequest = new Request(7000);
		vipInfoRequest.put("com.torlanix.extra.shopId", Integer.toString(813));
		vipInfoRequest.put("com.torlanix.extra.isbinding", false);
		fireRequest(vipInfoRequest);

		Request giftRequest = new Request(7001);
		giftRequest.put("com.torlanix.extra.shopId", Integer.toString(813));
		fireRequest(giftRequest);
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		if (!requestList.contains(request)) {
			return;
		}
		requestList.remove(request);
		if (requestList.isEmpty()) {
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
		}

		switch (request.getRequestType()) {
		case 7000:
			holder.contentView.setVisibility(View.GONE);
			showVipMemberData((VipMemberDataRoot) resultData.getParcelable("com.torlanix.extra.memberzone.vipinfo"));
			break;
		case 7001:
			holder.gift = resultData.getParcelable("com.torlanix.extra.memberzone.take.activation.gift");
			giftRow.setVisibility(holder.gift != null && holder.gift.ismIsUsing() && holder.gift.getGiftId() != null
					? View.VISIBLE : View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetworkFailed(Request request) {
		super.onNetworkFailed(request);
		if (request.getRequestType() == 7000) {
			holder.contentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the VIP card of a card member (MemberZoneCardView) or the member's name (MemberZoneUserView), and the rows
	 * that go with it.
	 */
	private void showVipMemberData(VipMemberDataRoot root) {
		holder.cardPanel = root;
		boolean hasCardInfo = root != null && root.getDatum() != null && root.getDatum().getVipShopMemberCard() != null;
		boolean isCardMember = hasCardInfo && root.getDatum().getVipMember() != null;

		cardFrame.removeAllViews();
		VipMemberView memberView = isCardMember ? new MemberZoneCardView(getActivity()) : new MemberZoneUserView(getActivity());
		cardFrame.addView((View) memberView);
		memberView.setUserName(getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
				.getString("com.torlanix.user.name", ""));
		if (isCardMember) {
			memberView.showVipMemberData(root);
		}

		openCardRow.setVisibility(hasCardInfo && !isCardMember ? View.VISIBLE : View.GONE);
		fillDataRow.setVisibility(isCardMember ? View.VISIBLE : View.GONE);
		memberRightRow.setVisibility(hasCardInfo ? View.VISIBLE : View.GONE);
		invoiceBookRow.setOnClickListener(isCardMember
				? new ExpandClickListener2(holder) : new ConfirmClickListener(dialogContext));
	}

	/**
	 * Opens the member rights of the shop's VIP card (PrivacyFragment).
	 */
	static final class MemberRightClickListener implements View.OnClickListener {
		private CouponGiftHolder holder;

		MemberRightClickListener(CouponGiftHolder holder) {
			this.holder = holder;
		}

		@Override
		public final void onClick(View view) {
			if (holder.contentView.getVisibility() == View.VISIBLE || holder.cardPanel == null) {
				return;
			}
			Intent intent = new Intent(holder.context, ContentFragmentHolder.class);
			intent.setAction("com.torlanix.CONTENT_REDIRECT");
			intent.putExtra("com.torlanix.extra.targetName", PrivacyFragment.class.getName());
			Bundle args = new Bundle();
			args.putParcelable("MEMBERZONE_DATA", holder.cardPanel);
			intent.putExtra("com.torlanix.extra.targetArguments", args);
			holder.context.startActivity(intent);
		}
	}
}
