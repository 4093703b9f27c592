package app.shop;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * 主畫面好友券提示被取消: 記下已看過這些折價券與提示的時間.
 */
final class CancelClickListener2 implements DialogInterface.OnCancelListener {
    private ECouponDialogController controller;

    CancelClickListener2(ECouponDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.controller.dialogHelper.savePromotionCoupons(this.controller.shopECouponList);
        SharedPreferences.Editor editor = this.controller.dialogHelper.prefs.edit();
        editor.putLong("com.ecouponshare.last.trigger", System.currentTimeMillis());
        editor.commit();
    }
}
