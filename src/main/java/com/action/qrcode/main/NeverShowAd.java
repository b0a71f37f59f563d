/*
 * One-argument predicate that ignores its container and always returns false; MainActivity passes
 * it to the NativeAlertDialog it shows on back press.
 */
package com.action.qrcode.main;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NeverShowAd extends Lambda<Boolean> implements Function1<ViewGroup, Boolean> {
    public static final NeverShowAd INSTANCE = new NeverShowAd();

    public NeverShowAd() {
        super(1);
    }

    @Override
    public Boolean invoke(ViewGroup container) {
        return Boolean.FALSE;
    }
}
