/*
 * Adapts the purchase-update listener to an emitter. Each update's result and purchase list become
 * one PurchaseUpdateEvent, which is passed to listener.H.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseUpdateForwarder implements PurchaseUpdateListener {
    public final j.a.p<PurchaseUpdateEvent> listener;

    public PurchaseUpdateForwarder(j.a.p<PurchaseUpdateEvent> emitter) {
        this.listener = emitter;
    }

    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PurchaseUpdateEvent event = new PurchaseUpdateEvent(billingResult, purchases);
        listener.H(event);
    }
}
