/*
 * Zero-argument function that supplies the FirebaseAnalytics object for AnalyticsLogger.analytics,
 * built from AdManager.getAppContext(). Each invoke calls FirebaseAnalytics.getInstance again and
 * throws if it returns null.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AdManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FirebaseAnalyticsFactory extends Lambda<FirebaseAnalytics> implements Function0<FirebaseAnalytics> {
    public static final FirebaseAnalyticsFactory instance = new FirebaseAnalyticsFactory();

    public FirebaseAnalyticsFactory() {
        super(0);
    }

    @Override
    public FirebaseAnalytics invoke() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AdManager.getAppContext());
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(appContext)");
        return firebaseAnalytics;
    }
}
