/*
 * Lifecycle observer that calls the stored job function when the observed owner reaches ON_DESTROY
 * and ignores every other event. job must be set before then.
 */
package com.library.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

public final class LifecycleOwnerCoroutineKt$onDestroyed$1 implements LifecycleEventObserver {
    public Function0 job;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            job.invoke();
        }
    }
}
