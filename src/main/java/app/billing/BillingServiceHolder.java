/*
 * Pairs the application context with a ServiceStarter built from it, the billing listener and a
 * callback, which BillingClientImpl passes as null.
 */
package app.billing;

import android.content.Context;

public final class BillingServiceHolder {
    public final Context context;
    public final ServiceStarter serviceStarter;

    public BillingServiceHolder(Context selfContext, BillingListener billingListener, BillingCallback billingCallback) {
        this.context = selfContext;
        this.serviceStarter = new ServiceStarter(this, billingListener, billingCallback);
    }
}
