/*
 * Adapts the purchase-history listener to an emitter. Each response is wrapped with its result and
 * list in a PurchaseHistoryEvent and passed to listener.H.
 */
package app.billing;

import java.util.List;

public final class PurchaseHistoryAdapter implements PurchaseHistoryListener {
    public final j.a.p<PurchaseHistoryEvent> listener;

    public PurchaseHistoryAdapter(j.a.p<PurchaseHistoryEvent> emitter) {
        this.listener = emitter;
    }

    public final void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseList) {
        PurchaseHistoryEvent event = new PurchaseHistoryEvent(billingResult, purchaseList);
        listener.H(event);
    }
}
