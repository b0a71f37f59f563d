/*
 * Formats each analytics event into a debug log line and forwards it to FirebaseAnalytics, but
 * only when AdManager.isAnalyticsEnabled() is true. The FirebaseAnalytics object comes from the
 * analytics Lazy, whose initializer is FirebaseAnalyticsFactory, so it is first fetched when an
 * event is forwarded rather than when the class loads. Every static helper ends in the instance
 * method logEvent(String, Bundle), and supplies an empty Bundle where the caller gives none.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import android.text.TextUtils;

import app.core.AdManager;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class AnalyticsLogger {
    /**
     * instance and INSTANCE refer to the same object.
     */
    public static final AnalyticsLogger instance = new AnalyticsLogger();
    public static final AnalyticsLogger INSTANCE = instance;

    public static final Lazy analytics = CoroutineUtils.lazy(FirebaseAnalyticsFactory.instance);

    /**
     * Bit value 2 in mask means the bundle argument is ignored and an empty Bundle is used
     * instead; e.g. mask 2 logs no data, mask 0 logs the given bundle.
     */
    public static void logEvent(AnalyticsLogger analyticsLogger, String eventName, Bundle bundle, int mask) {
        if ((mask & 2) != 0) {
            bundle = new Bundle();
        }
        analyticsLogger.logEvent(eventName, bundle);
    }

    /** Another name for {@link #logEvent(AnalyticsLogger, String, Bundle, int)}. */
    public static void logEventRegular(AnalyticsLogger analyticsLogger, String eventName, Bundle bundle, int mask) {
        logEvent(analyticsLogger, eventName, bundle, mask);
    }

    public static void logEvent(String eventName) {
        instance.logEvent(eventName, new Bundle());
    }

    /** Another name for {@link #logEvent(String)}. */
    public static void trackEvent(String eventName) {
        logEvent(eventName);
    }

    public final void logEvent(String eventName, Bundle data) {
        // Both arguments reject null before anything is logged.
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(data, "data");
        Object[] messages = new Object[1];
        StringBuilder builder = new StringBuilder().append("eventName=").append(eventName).append(" data=");
        Set<String> keys = data.keySet();
        String bundleText;
        // Debug text example: eventName "scan" with one key type=qr gives "eventName=scan
        // data=Bundle Data:type=qr " with a trailing space after each pair; with no keys it gives
        // "eventName=scan data=Bundle Empty".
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
        // The debug line is written even when analytics is disabled.
        AppExtensionsKt.logDebug("FirebaseHelper", messages);
        if (AdManager.isAnalyticsEnabled()) {
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) analytics.getValue();
            // Split the event name with the shared regex and join the parts with underscores
            String name = TextUtils.join("_", EventLogger.getWhitespaceRegex().split(eventName, 0));
            // Splitting with limit 0 drops trailing empty pieces, so a separator at the end of the
            // name adds no trailing underscore.
            firebaseAnalytics.logEvent(name, data);
        }
    }
}
