// Stand-in, part of the Branch SDK stand-in (BranchSession): the session's queue of requests for Branch's server.
package app.shop;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ReferralQueue {

    final List<ReferralRequestInfo> requests = Collections.synchronizedList(new LinkedList<ReferralRequestInfo>());
}
