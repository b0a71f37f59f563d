/*
 * Lifecycle observer that removes its VIP-state listener from the Billing singleton's listener
 * list when the observed owner is destroyed, so Billing stops holding that listener from then on.
 */
package com.library.billing;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class Billing$addVipStateChangedListener$1 implements LifecycleEventObserver {
    public Billing.VipStateChangedListener vipListener;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Billing billing = Billing.INSTANCE;
            billing.vipStateChangedListeners.remove(vipListener);
        }
    }
}
