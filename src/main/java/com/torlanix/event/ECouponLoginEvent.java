/*
 * Mutable holder for one ecoupon number string, which stays null until the setter is called.
 */
package com.torlanix.event;

public class ECouponLoginEvent {
    private String ecouponNumber;

    public String getEcouponNumber() {
        return ecouponNumber;
    }

    public void setEcouponNumber(String ecouponNumber) {
        this.ecouponNumber = ecouponNumber;
    }
}
