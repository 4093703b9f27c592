/*
 * Delivers a referral code to the session's referral code listener, if set: a JSONObject result
 * gets a referral_code field and is passed on, and any other result is dropped.
 */
package app.shop;

import org.json.JSONException;
import org.json.JSONObject;

final class ReferralCodeSecondTask implements Runnable {

    private BranchSession owner;
    private final ResultCallback data;

    ReferralCodeSecondTask(final BranchSession trace, final ResultCallback data) {
        this.owner = trace;
        this.data = data;
    }

    @Override
    public final void run() {
        if(owner.mReferralCodeListener != null) {
            try {
                JSONObject agruments;
                if (data.result instanceof JSONObject) {
                    agruments = (JSONObject) data.result;
                } else {
                    return;
                }
                // For example, with an eventPrefix of length 5, the event text from index 6 on
                // becomes the code; a JSONException is printed and the listener is skipped.
                agruments.put("referral_code",
                    agruments.getString("event").substring(
                        BranchSession.eventPrefix.length() + 1));
                owner.mReferralCodeListener.onReferralCodeReceived(agruments);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
