package app.shop;

import com.torlanix.WelcomePageActivity;

import org.json.JSONObject;

/**
 * Branch session 開始後: 有 deep link 時帶著其網址繼續啟動 (並送出 ad tracking id), 沒有時直接繼續.
 */
public final class BranchInitCallback implements BranchSession.SessionCallback {
    private WelcomePageActivity activity;
    private boolean firstLogin;

    public BranchInitCallback(WelcomePageActivity activity, boolean firstLogin) {
        this.activity = activity;
        this.firstLogin = firstLogin;
    }

    @Override
    public final void onSessionReady(JSONObject params) {
        String adTrackingId = params == null ? null : params.optString("tracefr", null);
        if (adTrackingId != null && adTrackingId.length() > 0) {
            WelcomePageActivity.sendAdTrackingId(activity, adTrackingId);
        }

        String originalUrl = params == null ? null : params.optString("original_url", null);
        if (originalUrl != null && originalUrl.length() > 0) {
            WelcomePageActivity.handleDeepLink(activity, firstLogin, originalUrl);
        } else {
            WelcomePageActivity.handleDeepLink(activity, true, null);
        }
    }
}
