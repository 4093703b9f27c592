/*
 * Mutable holder pairing an ECouponDetail with one of four banner kinds; both start null and are
 * set separately, so readers must handle either one being unset.
 */
package com.torlanix.event;

import com.torlanix.data.model.ECouponDetail;

public class ECouponListEvent {

    private ECouponDetail mDetail;
    private BannerType bannerType;

    public ECouponDetail getDetail() {
        return mDetail;
    }

    public void setDetail(ECouponDetail mDetail) {
        this.mDetail = mDetail;
    }

    public BannerType getBannerType() {
        return bannerType;
    }

    public void setBannerType(BannerType bannerType) {
        this.bannerType = bannerType;
    }

    public enum BannerType {
        DontHaveDrawOut,
        DontHaveCouponGift,
        HasCouponGift,
        Code
    }

}
