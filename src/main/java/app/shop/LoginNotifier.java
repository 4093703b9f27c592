package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.NotifyProfileReturnCode;

/**
 * After a login, tells the push back-end that this device now belongs to the member: the device's push profile
 * (705) is sent back with {@link LoginType#Login} (703).
 */
final class LoginNotifier implements RequestManager.RequestListener {
    private ShopRequestManager requestManager;

    private LoginNotifier(Context context) {
        this.requestManager = ShopRequestManager.getInstance(context);
    }

    static void onLoggedIn(FragmentActivity activity) {
        String guid = activity.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.guid", null);
        if (guid == null) {
            return;
        }
        Request request = new Request(705);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.guid", guid);
        LoginNotifier notifier = new LoginNotifier(activity.getApplicationContext());
        notifier.requestManager.execute(request, notifier);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        if (request.getRequestType() == 705) {
            NotifyProfileReturnCode profile = resultData.getParcelable("com.torlanix.extra.notifyProfileGet");
            if (profile != null && profile.Data != null) {
                requestManager.execute(UrlRouter.buildNotifyProfileRequest(profile, LoginType.Login), this);
            }
        }
    }

    @Override
    public final void onRequestConnectionError(Request request, int statusCode) {
    }

    @Override
    public final void onRequestDataError(Request request) {
    }

    @Override
    public final void onRequestCustomError(Request request, Bundle resultData) {
    }
}
