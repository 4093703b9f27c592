package app.shop;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * OK of the exchange-confirm dialog: uses the coupon (1504); the activity shows the coupon code in its reply.
 */
final class ExchangeConfirmListener implements DialogInterface.OnClickListener {
    private CouponLocationWizardActivity activity;

    ExchangeConfirmListener(CouponLocationWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Request request = new Request(1504);
        request.put("com.torlanix.data.operation.coupon.use.couponId", String.valueOf(activity.couponId));
        request.setMemoryCacheEnabled(true);
        activity.fireRequest(request);
    }
}
