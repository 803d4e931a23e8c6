package com.bratetra.basecomponet.common.eventbean;

/**
 * Posted when the user comes back from rating the app in the market.
 */
public class CouponEvent {

    public CouponEvent() {
    }
}
