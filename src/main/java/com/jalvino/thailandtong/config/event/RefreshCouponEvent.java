package com.jalvino.thailandtong.config.event;

/**
 * Tells that the coupon list changed (posted after a coupon was added).
 */
public class RefreshCouponEvent {
}
