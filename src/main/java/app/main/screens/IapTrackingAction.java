/*
 * Shared single-instance callback that turns a string into an analytics event by prefixing it with
 * Iap_Main_; for example, "Show" is logged as "Iap_Main_Show".
 */
package app.main.screens;

import app.analytics.AnalyticsLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IapTrackingAction extends Lambda implements Function1 {
    public static final IapTrackingAction instance = new IapTrackingAction();

    public IapTrackingAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        String it = (String) o;
        Intrinsics.checkNotNullParameter(it, "it");
        String event = "Iap_Main_" + it;
        AnalyticsLogger.logEvent(AnalyticsLogger.instance, event, null, 2);
        return Unit.INSTANCE;
    }
}
