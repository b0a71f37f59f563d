package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import common.core.base.AppGlobals;
import i.p.c.j_2;
import i.p.c.k_2;

public final class FirebaseAnalyticsFactory extends k_2 implements i.p.b.a {
    public static final FirebaseAnalyticsFactory instance = new FirebaseAnalyticsFactory();

    public FirebaseAnalyticsFactory() {
        super(0);
    }

    @Override
    public Object c() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppGlobals.getAppContext());
        j_2.d(firebaseAnalytics, "getInstance(appContext)");
        return firebaseAnalytics;
    }
}
