package app.shop;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
	private HomeCardsController.CouponGiftHolder holder;

	ActionClickListener2(HomeCardsController.CouponGiftHolder gifthHlder) {
		this.holder= gifthHlder;
	}

	@Override
	public final void onClick(View v) {
		if ((holder.cardView.getVisibility() == View.VISIBLE)) {
			return;	
		}else {
			UrlRouter.openHomeTarget(holder.context);
		}		
	}
}
