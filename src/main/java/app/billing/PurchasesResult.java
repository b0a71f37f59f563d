/*
 * Immutable pairing of a billing result with its purchase list, stored exactly as passed.
 */
package app.billing;

import java.util.List;

public final class PurchasesResult {
    public final List purchases;
    public final BillingResult result;

    public PurchasesResult(BillingResult billingResult, List purchasesList) {
        this.purchases = purchasesList;
        this.result = billingResult;
    }
}
