/*
 * A Kotlin one-argument callback that logs an analytics event named "Iap_Scan_" plus the given
 * status. It finishes the host ScanResultActivity only when the status is exactly "Success".
 */
package app.scan;

import app.analytics.AnalyticsLogger;

import com.action.qrcode.scan.ScanResultActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class ScanEventHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final ScanResultActivity hostActivity;

    public ScanEventHandler(ScanResultActivity activity) {
        // Arity 1 matches Function1.
        super(1);
        hostActivity = activity;
    }

    @Override
    public Unit invoke(String it) {
        AnalyticsLogger.logEvent(AnalyticsLogger.instance, "Iap_Scan_" + it, null, 2);
        // Objects.equals tolerates a null status, which is logged as "Iap_Scan_null" and does not
        // finish the activity.
        if (Objects.equals(it, "Success")) {
            hostActivity.finish();
        }
        return Unit.INSTANCE;
    }
}
