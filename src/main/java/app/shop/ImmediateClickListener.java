package app.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.torlanix.ecoupon.ECouponInviteFriendActivity;

/**
 * 主畫面好友券提示的「立即領取」: 已登入就開啟邀請好友頁, 否則先登入 (登入後由 controller.onEventMainThread 開啟).
 */
final class ImmediateClickListener implements DialogInterface.OnClickListener {
    private ECouponDialogController controller;

    ImmediateClickListener(ECouponDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.controller.dialogHelper.savePromotionCoupons(this.controller.shopECouponList);
        if (SessionManager.getInstance(this.controller.activity).isLoggedIn()) {
            Intent intent = new Intent(this.controller.activity, ECouponInviteFriendActivity.class);
            intent.putExtra("bundle.extra.data", this.controller.selectedECoupon);
            intent.putExtra("bundle.extra.should.show.dialog", true);
            this.controller.activity.startActivityForResult(intent, 2);
        } else {
            EventBus.getDefault().register(this.controller);
            Bundle args = new Bundle();
            args.putBoolean("loginFromEcouponAppCheck", true);
            UrlRouter.openContentFragment(this.controller.activity, null, args, true, 0);
        }
    }
}
