// A stand-in for the Play Billing library's BillingResult: a response code (the debug message is not kept).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    /**
     * Unlike the library's class, there is no getDebugMessage here.
     */
    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
