package com.zennolio.mobile.eventbus;

/**
 * A cash coupon that the platform's page hands to the game's pay.
 */
public class PayCouponEvent {
    private final float amount;
    private final String couponId;

    public PayCouponEvent(float amount, String couponId) {
        this.amount = amount;
        this.couponId = couponId;
    }

    public float getAmount() {
        return amount;
    }

    public String getCouponId() {
        return couponId;
    }
}
