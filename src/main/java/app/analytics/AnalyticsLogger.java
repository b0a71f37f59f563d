package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import common.core.base.AppGlobals;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import i.p.c.j_2;

import java.util.Set;

public final class AnalyticsLogger {
    public static final AnalyticsLogger instance = new AnalyticsLogger();

    public static final i.c_2 analytics = CoroutineUtils.lazy(FirebaseAnalyticsFactory.instance);

    /**
     * Bit 2 of mask means no bundle was passed, so an empty Bundle replaces whatever was given.
     */
    public static void logEvent$default(AnalyticsLogger analyticsLogger, String eventName, Bundle bundle, int mask) {
        if ((mask & 2) != 0) {
            bundle = new Bundle();
        }
        analyticsLogger.logEvent(eventName, bundle);
    }

    public final void logEvent(String eventName, Bundle data) {
        j_2.e(eventName, "eventName");
        j_2.e(data, "data");
        Object[] messages = new Object[1];
        StringBuilder builder = new StringBuilder().append("eventName=").append(eventName).append(" data=");
        Set<String> keys = data.keySet();
        String bundleText;
        // An empty bundle is logged as "Bundle Empty"; otherwise each key=value pair is followed
        // by a space.
        if (keys.isEmpty()) {
            bundleText = "Bundle Empty";
        } else {
            StringBuilder dataBuilder = new StringBuilder();
            dataBuilder.append("Bundle Data:");
            for (String key : keys) {
                dataBuilder.append(key + "=" + data.get(key) + " ");
            }
            bundleText = dataBuilder.toString();
        }
        messages[0] = builder.append(bundleText).toString();
        AppExtensionsKt.logDebug("FirebaseHelper", messages);
        // The debug line is always written, but the event reaches Firebase Analytics only when
        // analytics is enabled.
        if (AppGlobals.isAnalyticsEnabled()) {
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) analytics.getValue();
            // Split the event name with the shared regex and join the parts with underscores
            String name = i.l.c_2.d(((i.u.c_2) EventLogger.whitespaceRegex.getValue()).a(eventName, 0), "_", null, null, 0, null, null, 62);
            firebaseAnalytics.a.zzx(name, data);
        }
    }
}
