package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.ContentFragmentHolder;

final class MemberCardClickListener implements View.OnClickListener {
	private MemberCardPanel.CouponGiftHolder holder;

	MemberCardClickListener(MemberCardPanel.CouponGiftHolder paramHolder) {
		this.holder=paramHolder;
	}
	@Override
	public final void onClick(View arg0) {
		if ((holder.contentView.getVisibility() == View.VISIBLE))
			return;
		if (holder.cardPanel==null) {
			return;
		}
		long id = holder.cardPanel.getDatum().getVipShopMemberCard().getId();
		Context context = holder.context;
		Intent intent = new Intent(context, ContentFragmentHolder.class);
		intent.setAction("com.torlanix.CONTENT_REDIRECT");
		intent.putExtra("com.torlanix.extra.targetName", MemberzoneFillDataFragment.class.getName());
		Bundle localBundle = new Bundle();
		localBundle.putLong(MemberzoneFillDataFragment.memberIdArgument, id);
		intent.putExtra("com.torlanix.extra.targetArguments", localBundle);
		context.startActivity(intent);
	}
}
