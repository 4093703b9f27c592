package com.torlanix.event;

/**
 * 代替 onActivityResult 的 sticky event: requestCode 1 為 Facebook 登入後合成, 2 為邀請好友
 * (resultCode 0 領取, 1 取消, 3 略過).
 */
public class ECouponActivityResultStickyEvent {

    private int requestCode;
    private int resultCode;

    public ECouponActivityResultStickyEvent(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

}
