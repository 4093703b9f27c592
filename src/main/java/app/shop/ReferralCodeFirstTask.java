/*
 * Delivers a referral code to the session's init listener: when the result is a JSONObject it adds
 * a referral_code field and passes the object on, otherwise it does nothing.
 */
package app.shop;

import org.json.JSONException;
import org.json.JSONObject;

final class ReferralCodeFirstTask implements Runnable {

    private BranchSession owner;
    private final ResultCallback data;

    ReferralCodeFirstTask(final BranchSession trace, final ResultCallback data) {
        this.owner = trace;
        this.data = data;
    }

    @Override
    public final void run() {
        if(owner.mInitSessionListener != null) {
            try {
                JSONObject agruments;
                if (data.result instanceof JSONObject) {
                    agruments = (JSONObject) data.result;
                } else {
                    agruments = null;
                    return;
                }
                // The code is the event text after eventPrefix plus one more character; a missing
                // event key throws JSONException, which is printed and skips the listener.
                agruments.put("referral_code",
                    agruments.getString("event").substring(
                        BranchSession.eventPrefix.length() + 1));
                owner.mInitSessionListener.onReferralCodeReceived(agruments);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
