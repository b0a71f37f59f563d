/*
 * A coroutine block that shows the cached MAX app-open ad for openAd.unitId over an activity.
 * invoke makes a fresh copy through create and runs invokeSuspend at once. There is no suspension
 * point, so it finishes in one step and returns Unit. The entry must be available and hold a
 * MaxAppOpenAd, otherwise nothing is shown.
 */
package app.common.ad.show;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.library.ad.applovin.AppLovinOpenAd;

import app.common.ad.core.AdCache;
import app.common.ad.core.CachedAd;
import app.ui.callbacks.AppExtensionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the cached AppLovin app-open ad over the activity: the loading drawable covers the screen
 * until the ad closes (AppLovinOpenAd clears it then). showPending is set while this runs.
 */
public final class ShowOpenAdAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final AppLovinOpenAd openAd;
    private final Activity activity;

    public ShowOpenAdAction(AppLovinOpenAd openAd, Activity activity, Continuation<? super ShowOpenAdAction> continuation) {
        // Arity 2 matches the scope and continuation parameters of Function2.
        super(2, (Continuation) continuation);
        this.openAd = openAd;
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new ShowOpenAdAction(openAd, activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ShowOpenAdAction) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // showPending is true only while this body runs, whether or not an ad is shown.
        openAd.showPending = true;
        CachedAd<?> entry = AdCache.get(openAd.unitId);
        if (entry != null && entry.isAvailable() && entry.getAd() instanceof MaxAppOpenAd) {
            // The show is taken from the entry before showAd runs, so the ad cannot be shown again
            // from the cache.
            entry.consume(null, null);
            // The loading drawable is set as foreground only when the decor view is a FrameLayout.
            if (activity.getWindow().getDecorView() instanceof FrameLayout) {
                ((FrameLayout) activity.getWindow().getDecorView()).setForeground(openAd.loadingDrawable);
            }
            AppExtensionsKt.logDebug("MyAdLoader", "AppLovinOpenAd 展示开屏广告 " + activity.getClass().getSimpleName());
            ((MaxAppOpenAd) entry.getAd()).showAd();
        }
        openAd.showPending = false;
        return Unit.INSTANCE;
    }
}
