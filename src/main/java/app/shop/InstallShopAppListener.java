package app.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 「安裝商店 App」對話框的安裝鈕: 開啟 Google Play 的商店 App 頁面.
 */
final class InstallShopAppListener implements DialogInterface.OnClickListener {
    private CouponDetailFragment fragment;

    InstallShopAppListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id="
                + CouponDetailFragment.shopPackageNameOf(this.fragment, this.fragment.couponItem)));
        this.fragment.startActivity(intent);
    }
}
