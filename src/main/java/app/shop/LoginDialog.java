package app.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.event.PickECouponSuccessEvent;
import com.torlanix.shop.s000813.R;

/**
 * The "key in an e-coupon code" dialog of the cart's e-coupon page: the member types a code, the shop's
 * e-coupon with that code is taken (request 3004); on success PickECouponSuccessEvent carries the new coupon's id.
 */
public final class LoginDialog {

    public static final class LoginDialogBuilder implements DialogInterface.OnClickListener, RequestManager.RequestListener {
        private FragmentActivity activity;
        private EditText inputText;
        private ShopRequestManager requestManager;
        private Request pendingRequest;

        public LoginDialogBuilder(FragmentActivity activity) {
            this.activity = activity;
            this.requestManager = ShopRequestManager.getInstance(activity);
        }

        public final void show() {
            inputText = new EditText(activity);
            inputText.setSingleLine(true);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.ecoupon_keyincoupon)
                    .setView(inputText)
                    .setPositiveButton(R.string.ecoupon_keyin_dialog_ok, this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            String code = inputText.getText().toString().trim();
            if (code.length() == 0) {
                return;
            }
            String guid = activity.getSharedPreferences("com.torlanix.shared.preference", 0)
                    .getString("com.torlanix.app.guid", "");
            pendingRequest = UrlRouter.buildCouponRequest(813, code, guid);
            requestManager.execute(pendingRequest, this);
        }

        @Override
        public final void onRequestFinished(Request request, Bundle resultData) {
            if (!request.equals(pendingRequest)) {
                return;
            }
            pendingRequest = null;
            ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.pickby.code");
            if (returnCode != null && returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                UiUtils.showToast(activity, returnCode.Message);
                EventBus.getDefault().postSticky(new PickECouponSuccessEvent(returnCode));
            } else if (returnCode != null) {
                UiUtils.showToast(activity, returnCode.Message);
            }
        }

        @Override
        public final void onRequestConnectionError(Request request, int statusCode) {
            if (request.equals(pendingRequest)) {
                pendingRequest = null;
                UiUtils.showToast(activity, activity.getString(R.string.network_error));
            }
        }

        @Override
        public final void onRequestDataError(Request request) {
            onRequestConnectionError(request, 0);
        }

        @Override
        public final void onRequestCustomError(Request request, Bundle resultData) {
            onRequestConnectionError(request, 0);
        }
    }
}
