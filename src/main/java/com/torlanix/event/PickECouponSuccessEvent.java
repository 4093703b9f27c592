/*
 * Wraps one ReturnCode given at construction; there is no setter, so it never changes.
 */
package com.torlanix.event;

import com.torlanix.data.model.ReturnCode;

public class PickECouponSuccessEvent {
    
    private ReturnCode code;
    
    public PickECouponSuccessEvent(ReturnCode code) {
        this.code = code;
    }
    
    public ReturnCode getCode() {
        return code;
    }
    
}
