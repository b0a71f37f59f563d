/*
 * Declares an error type constructed from a response code and message.
 */
package app.billing;

public final class BillingError {
    public BillingError(int responseCode, String message) {
    }
}
