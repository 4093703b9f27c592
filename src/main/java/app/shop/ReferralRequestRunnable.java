/*
 * Runnable that delivers a fallback outcome for a request to the BranchSession callback matching
 * the request's name. Registration and identify requests get a JSON object carrying an
 * error_message. Referral count and reward requests trigger onStateChanged(false), and the other
 * handled names get onResult(null). Each branch checks its callback for null and then returns, so
 * at most one callback fires.
 */
package app.shop;

import org.json.JSONException;
import org.json.JSONObject;

final class ReferralRequestRunnable implements Runnable
{
    private final ReferralRequestInfo request;
    private BranchSession referralManager;

    ReferralRequestRunnable(BranchSession referralManager,
            ReferralRequestInfo request)
    {
        this.referralManager = referralManager;
        this.request = request;
    }

    @Override
    public final void run()
    {

        // Both registration names use the session's public callback field instead of an accessor,
        // and the error JSON is built only when that callback is set.
        if (this.request.name.equals("t_register_install")
                || this.request.name.equals("t_register_open"))
        {

            if (this.referralManager.callback != null)
            {
                JSONObject result = new JSONObject();
                try
                {
                    result.put("error_message", "Trouble reaching server. Please try again in a few minutes");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                this.referralManager.callback.onResult(result);
            }
            return;
        }

        if (this.request.name.equals("t_get_referral_counts")
                || this.request.name.equals("t_get_rewards"))
        {

            // Counts and rewards are signalled as a non-forced state change rather than through a
            // result object.
            if (BranchSession.access$4000(this.referralManager) != null)
            {
                BranchSession.access$4000(this.referralManager).onStateChanged(false);
            }
            return;

        }

        if (this.request.name.equals("t_get_reward_history"))
        {
            if (BranchSession.access$4200(this.referralManager) != null)
            {
                // The callback gets null in place of data, so its implementation must accept a
                // null argument.
                BranchSession.access$4200(this.referralManager).onResult(null);
            }
            return;
        }

        if (this.request.name.equals("t_get_custom_url"))
        {
            if (BranchSession.access$4100(this.referralManager) != null)
            {
                BranchSession.access$4100(this.referralManager).onResult(null);
            }
            return;
        }

        if (this.request.name.equals("t_identify_user"))
        {
            if (BranchSession.access$3900(this.referralManager) != null)
            {
                // Same error JSON as the registration branch, delivered through the access$3900
                // callback instead.
                JSONObject result = new JSONObject();
                try
                {
                    result.put("error_message", "Trouble reaching server. Please try again in a few minutes");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                BranchSession.access$3900(this.referralManager).onResult(
                        result);
            }

            return;
        }

        if (this.request.name.equals("t_get_referral_code"))
        {
            if (BranchSession.access$4300(this.referralManager) != null)
            {
                BranchSession.access$4300(this.referralManager).onResult(null);
            }
            return;
        }

        // Last check: a name matching none of the branches falls through, and the runnable does
        // nothing.
        if (this.request.name.equals("t_validate_referral_code"))
        {
            if (BranchSession.access$4400(this.referralManager) != null)
            {
                BranchSession.access$4400(this.referralManager).onResult(null);
            }
        }

    }

}
