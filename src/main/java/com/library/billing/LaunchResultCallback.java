/*
 * Turns an activity result of code and Intent into a single String for the caller. It reads
 * "key_result" from the returned Intent and falls back to "None" when the Intent or extra is
 * missing; the result code has no effect on the value.
 */
package com.library.billing;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LaunchResultCallback extends Lambda<Unit> implements Function2<Integer, Intent, Unit> {
    public final Function1<String, Unit> onResult;

    public LaunchResultCallback(Function1<? super String, Unit> callback) {
        super(2);
        this.onResult = (Function1<String, Unit>) callback;
    }

    @Override
    public Unit invoke(Integer num, Intent intent) {
        // The result code is unboxed but never used, so every code gives the same handling.
        num.intValue();
        String stringExtra;
        Intent data = intent;
        Function1<String, Unit> callback = this.onResult;
        // With no callback the result is dropped and Unit is still returned.
        if (callback != null) {
            BillingActivity.Companion companion = BillingActivity.companion;
            String result = "None";
            // Falls back to "None" both for a null Intent and for an Intent without "key_result".
            if (!(data == null || (stringExtra = data.getStringExtra("key_result")) == null)) {
                result = stringExtra;
            }
            callback.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
