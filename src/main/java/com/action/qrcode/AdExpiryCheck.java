package com.action.qrcode;

import app.ads.config.AdDayClickLimiter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared instance installed as AdConfig.limitCheck; invoke() returns a boxed Boolean.
 */
public final class AdExpiryCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AdExpiryCheck INSTANCE = new AdExpiryCheck();

    public AdExpiryCheck() {
        super(0);
    }

    // true once the count has reached the limit
    @Override
    public Boolean invoke() {
        return !(AdDayClickLimiter.clickCount() < AdDayClickLimiter.noAdLimit);
    }
}
