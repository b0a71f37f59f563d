/*
 * Zero-argument predicate that returns BillingRepository's premium status; MainActivity installs
 * it as AdSizeFactory's forbidden-ad provider, so the status is read again on each call.
 */
package com.action.qrcode.main;

import billing.ui.BillingRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForbiddenAdCondition extends Lambda<Boolean> implements Function0<Boolean> {
    public static final ForbiddenAdCondition INSTANCE = new ForbiddenAdCondition();

    public ForbiddenAdCondition() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return BillingRepository.INSTANCE.isReallyPremium();
    }
}
