/*
 * Forwards a lifecycle owner's resume, pause and destroy events to an AdLifecycleHandler. Each
 * call passes the handler's currentAd as read at event time, so the ad the handler holds when the
 * event fires is the one affected. All other events are ignored.
 */
package com.library.ad.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.common.ad.core.AdLifecycleHandler;

public final class BaseAdView$AdContainer$3 implements LifecycleEventObserver {
    public final AdLifecycleHandler lifecycleTarget;

    public BaseAdView$AdContainer$3(AdLifecycleHandler lifecycleTarget) {
        this.lifecycleTarget = lifecycleTarget;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Ordinals: 2 = ON_RESUME, 3 = ON_PAUSE, 5 = ON_DESTROY
        int ordinal = event.ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 5) {
                    // ON_CREATE, ON_START, ON_STOP and ON_ANY reach this return and do nothing.
                    return;
                }
                AdLifecycleHandler destroyHandler = this.lifecycleTarget;
                destroyHandler.onDestroy(destroyHandler.currentAd);
                return;
            }
            AdLifecycleHandler pauseHandler = this.lifecycleTarget;
            pauseHandler.onPause(pauseHandler.currentAd);
            return;
        }
        AdLifecycleHandler resumeHandler = this.lifecycleTarget;
        resumeHandler.onResume(resumeHandler.currentAd);
    }
}
