package app.shop;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Builds the member zone requests.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    /**
     * The VIP member items of a member card (request 7002, EcouponStatusBinder).
     *
     * @param mode MemberZoneScrollView.MODE_NORMAL or MODE_COMPACT
     */
    public static Request createMemberDataRequest(int shopId, Long memberId, int mode) {
        Request request = new Request(7002);
        request.put("com.torlanix.extra.shopId", String.valueOf(shopId));
        request.put("com.torlanix.extra.member.id", String.valueOf(memberId));
        request.put("com.torlanix.extra.isbinding", String.valueOf(mode));
        return request;
    }
}
