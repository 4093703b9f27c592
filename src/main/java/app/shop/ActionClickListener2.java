package app.shop;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
	private MemberCardPanel.CouponGiftHolder holder;

	ActionClickListener2(MemberCardPanel.CouponGiftHolder gifthHlder) {
		this.holder= gifthHlder;
	}

	@Override
	public final void onClick(View v) {
		if ((holder.contentView.getVisibility() == View.VISIBLE)) {
			return;	
		}else {
			UrlRouter.openHomeTarget(holder.context);
		}		
	}
}
