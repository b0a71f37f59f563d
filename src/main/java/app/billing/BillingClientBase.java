/*
 * Abstract base whose only contract is reporting whether the client is ready.
 */
package app.billing;

public abstract class BillingClientBase {
    public abstract boolean isReady();
}
