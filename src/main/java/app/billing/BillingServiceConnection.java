/*
 * Receives bind callbacks for the billing service and updates the client's shared fields. On
 * connect, it stores the service interface and submits a reconnect task with a 30 s timeout. If
 * that submission fails, it reports getCurrentResult at once. On disconnect, it clears service and
 * resets state to 0. Listener calls are synchronized on lock and skipped when the listener is
 * null.
 */
package app.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzd;

public final class BillingServiceConnection implements ServiceConnection {
    public final BillingClientImpl billingClient;
    public final Object lock;
    public ServiceListener listener;

    public BillingServiceConnection(BillingClientImpl client, ServiceListener listener) {
        this.billingClient = client;
        this.lock = new Object();
        this.listener = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        zzb.zzn("BillingClient", "Billing service connected.");
        this.billingClient.service = zzd.zzo(service);

        if (this.billingClient.executeAsync(new ReconnectCallable(this), 30000L, new ReconnectTask(this), this.billingClient.getHandler()) == null) {
            // State has not been advanced at this point, so with state 0 this reports
            // SERVICE_DISCONNECTED.
            this.notifyListener(this.billingClient.getCurrentResult());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        zzb.zzo("BillingClient", "Billing service disconnected.");
        // Once service is null, isReady returns false regardless of state.
        this.billingClient.service = null;
        this.billingClient.state = 0;
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.onDisconnected();
            }
        }
    }

    public final void notifyListener(BillingResult result) {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.onResult(result);
            }
        }
    }
}
