/*
 * Sends one purchase acknowledgement to the bound service and reports the outcome to the callback.
 * The request passes the package name, the purchase token, and a bundle built from the params and
 * the client version. Any exception from the call is logged and reported as SERVICE_DISCONNECTED.
 * Otherwise the code and message read from the returned Bundle fill a new BillingResult. The
 * callback runs exactly once on either path, and call always returns null.
 */
package app.billing;

import android.os.Bundle;

import app.ui.billing.AcknowledgeCallback;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;

public final class AcknowledgePurchaseTask implements Callable {
    public final BillingClientImpl billingClient;
    public final AcknowledgeParams params;
    public final AcknowledgeCallback callback;

    public AcknowledgePurchaseTask(BillingClientImpl client, AcknowledgeParams params, AcknowledgeCallback callback) {
        this.billingClient = client;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        BillingClientImpl client = this.billingClient;
        AcknowledgeParams params = this.params;
        AcknowledgeCallback listener = this.callback;
        Bundle acknowledgeResult;
        BillingResult result;
        try {
            acknowledgeResult = client.service.zzd(9, client.context.getPackageName(), params.purchaseToken, zzb.zzc(params, client.clientVersion));
        } catch (Exception e) {
            zzb.zzp("BillingClient", "Error acknowledge purchase!", e);
            listener.onResult(BillingResponses.SERVICE_DISCONNECTED);
            return null;
        }
        int responseCode = zzb.zzb(acknowledgeResult, "BillingClient");
        String debugMessage = zzb.zzk(acknowledgeResult, "BillingClient");
        result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        listener.onResult(result);
        return null;
    }
}
