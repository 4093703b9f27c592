// Stand-in, part of the Branch SDK stand-in (BranchSession): one request for Branch's server, by its tag.
package app.shop;

import org.json.JSONObject;

public class ReferralRequestInfo {

    /** The request's tag, e.g. t_register_close. */
    final String name;

    /** The body is for Branch's server, which this stand-in has not. */
    ReferralRequestInfo(String name, JSONObject post) {
        this.name = name;
    }
}
