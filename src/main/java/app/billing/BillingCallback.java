/*
 * Declares a single no-argument callback that carries no data.
 */
package app.billing;

public interface BillingCallback {
    void onCallback();
}
