/*
 * Runnable that answers the listener with EMPTY_HISTORY and a fresh empty list, without contacting
 * any service.
 */
package app.billing;

import java.util.ArrayList;

public final class PurchaseHistoryTask implements Runnable {
    public final PurchaseHistoryListener listener;

    public PurchaseHistoryTask(PurchaseHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onPurchaseHistoryResponse(BillingResponses.EMPTY_HISTORY, new ArrayList<>());
    }
}
