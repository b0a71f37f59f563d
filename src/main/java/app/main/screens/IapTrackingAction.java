package app.main.screens;

import app.analytics.AnalyticsLogger;

import i.p.b.l_2;
import i.p.c.j_2;
import i.p.c.k_2;

public final class IapTrackingAction extends k_2 implements l_2 {
    public static final IapTrackingAction instance = new IapTrackingAction();

    public IapTrackingAction() {
        super(1);
    }

    /**
     * Logs the billing event name with a prefix. For example, an input of Success is logged as
     * Iap_Main_Success.
     */
    @Override
    public Object invoke(Object o) {
        String it = (String) o;
        j_2.e(it, "it");
        String event = "Iap_Main_" + it;
        AnalyticsLogger.logEvent(AnalyticsLogger.instance, event, null, 2);
        return i.j_2.a;
    }
}
