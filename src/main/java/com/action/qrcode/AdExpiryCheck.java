package com.action.qrcode;

import app.ads.config.AdDayClickLimiter;

import i.p.b.a;
import i.p.c.k_2;

/**
 * Shared instance installed as AdConfig.limitCheck; c() returns a boxed Boolean.
 */
public final class AdExpiryCheck extends k_2 implements a {
    public static final AdExpiryCheck INSTANCE = new AdExpiryCheck();

    public AdExpiryCheck() {
        super(0);
    }

    // true once the count has reached the limit
    @Override
    public Object c() {
        return !(AdDayClickLimiter.INSTANCE.getCount() < AdDayClickLimiter.limit);
    }
}
