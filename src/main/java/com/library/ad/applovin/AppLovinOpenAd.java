/*
 * Loads and shows an AppLovin app-open ad. When an activity starts, ads are enabled, no valid ad
 * for the unit is cached, no load is running and the minimum interval has passed, it creates a
 * MaxAppOpenAd and loads it. The listener caches a loaded ad in AdCache and retries failed loads.
 * When the whole app comes to the foreground, a process-lifecycle observer starts ShowOpenAdAction
 * on the current FragmentActivity if a valid cached ad exists. The show time is stored through a
 * Preference-backed property that isIntervalElapsed reads, which spaces both loading and showing.
 */
package com.library.ad.applovin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import app.ads2.config.AdConfig;
import app.common.ad.core.AdCache;
import app.common.ad.core.CachedAd;
import app.common.ad.open.OpenAdHost;
import app.common.ad.show.ShowOpenAdAction;
import app.common.lifecycle.ActivityLifecycleAdapter;
import app.core.AdManager;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.Preference;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppLovinOpenAd extends ActivityLifecycleAdapter {
    /**
     * Holds the single property reference "appLovinOpenAdShownTime", used as the key for every get
     * and set on shownTimeStore.
     */
    public static final KProperty<Object>[] delegatedProperties;
    /**
     * Set on every activity start and set to null on every activity destroy, whichever activity is
     * destroyed; the foreground observer and onAdHidden read it.
     */
    public Activity activity;
    /**
     * True from onAdDisplayed until onAdHidden, so the foreground observer does not start a second
     * show over a visible ad.
     */
    public boolean showing;
    public boolean showPending;
    /**
     * True while a load or retry is outstanding, so onActivityStarted does not create another
     * MaxAppOpenAd on top of it.
     */
    public boolean loading;
    public MaxAppOpenAd appOpenAd;
    public int retryCount;
    public final Drawable loadingDrawable;
    public final String unitId;
    /**
     * Showing and loading wait until strictly more than this many milliseconds have passed since
     * the last show; with 30000 and a show at time t, both stay blocked until after t + 30000.
     */
    public final long minIntervalMillis;
    public final long cacheDurationMillis;
    public final Class<?>[] excludeClasses;
    /**
     * Defaults to 0, so before the first show the elapsed time is the full current epoch time and
     * the interval check passes.
     */
    public final Preference shownTimeStore;
    public final MaxAdListener adListener;

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(AppLovinOpenAd.class, "appLovinOpenAdShownTime", "getAppLovinOpenAdShownTime()J", 0);
        properties[0] = Reflection.mutableProperty1(reference);
        delegatedProperties = properties;
    }

    public AppLovinOpenAd(Drawable loadingDrawable, String unitId, long minIntervalMillis, long cacheDurationMillis, Class<?>[] excludeClasses) {
        super();
        this.loadingDrawable = loadingDrawable;
        this.unitId = unitId;
        this.minIntervalMillis = minIntervalMillis;
        this.cacheDurationMillis = cacheDurationMillis;
        this.excludeClasses = excludeClasses;
        this.shownTimeStore = new Preference(Long.valueOf(0L), null, 2);
        this.adListener = new MaxAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}

            @Override
            public void onAdDisplayed(MaxAd ad) {
                AppExtensionsKt.logDebug("MyAdLoader", "AppLovinOpenAd 开屏广告成功展示");
                AppLovinOpenAd openAd = AppLovinOpenAd.this;
                openAd.showing = true;
                long currentTimeMillis = System.currentTimeMillis();
                // Stores the display time here rather than on load, so the interval is measured
                // from when the user actually saw the ad.
                openAd.shownTimeStore.set(AppLovinOpenAd.delegatedProperties[0], currentTimeMillis);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                AppExtensionsKt.logDebug("MyAdLoader", "AppLovinOpenAd 开屏广告被关闭");
                AppLovinOpenAd openAd = AppLovinOpenAd.this;
                openAd.showing = false;
                // The loading drawable's callback is the view it is attached to; when that view is
                // a FrameLayout, its foreground is cleared so the loading cover is removed once
                // the ad closes.
                Drawable.Callback callback = openAd.loadingDrawable.getCallback();
                boolean isFrameLayout = callback instanceof FrameLayout;
                OpenAdHost.Callback host = null;
                FrameLayout layout;
                if (isFrameLayout) {
                    layout = (FrameLayout) callback;
                } else {
                    layout = null;
                }
                if (layout != null) {
                    layout.setForeground(null);
                }
                // The host is notified only when the latest started activity implements
                // OpenAdHost.Callback and has not been cleared by a destroy.
                Activity current = AppLovinOpenAd.this.activity;
                if (current instanceof OpenAdHost.Callback) {
                    host = (OpenAdHost.Callback) current;
                }
                if (host != null) {
                    host.onOpenAdClosed();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Cleared before the retry decision, and set again only when a retry is actually
                // issued.
                AppLovinOpenAd.this.loading = false;
                AppExtensionsKt.logDebug("MyAdLoader",
                        new StringBuilder("AppLovinOpenAd Error[code:")
                        .append(error != null ? Integer.valueOf(error.getCode()) : null).append(" message:")
                        .append(error != null ? error.getMessage() : null).append("] retryTimes:").append(AppLovinOpenAd.this.retryCount)
                        .toString());
                AppLovinOpenAd openAd = AppLovinOpenAd.this;
                // Trace: a failure with retryCount 0 through 4 reloads the same MaxAppOpenAd and
                // increments the count. A failure at 5 resets it to 0 and leaves loading false, so
                // one cycle is the first load plus five retries. The next activity start may then
                // begin a new cycle.
                int count = openAd.retryCount;
                // Up to 5 retries, then the counter starts over
                if (count < 5) {
                    openAd.retryCount = count + 1;
                    if (openAd.appOpenAd != null) {
                        openAd.appOpenAd.loadAd();
                    }
                    openAd.loading = true;
                } else {
                    openAd.retryCount = 0;
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                AppLovinOpenAd openAd = AppLovinOpenAd.this;
                openAd.loading = false;
                MaxAppOpenAd loadedAd = openAd.appOpenAd;
                if (loadedAd != null) {
                    AppExtensionsKt.logDebug("MyAdLoader", "AppLovinOpenAd 开屏广告加载成功");
                    // The expiry is an absolute time: loaded at 1000 with cacheDurationMillis
                    // 3600000, the entry expires at 3601000, after which hasValidAd no longer
                    // counts it and a new load is allowed.
                    CachedAd cachedAd = new CachedAd<>(openAd.unitId, loadedAd, null, null, openAd.cacheDurationMillis + System.currentTimeMillis(), 1);
                    AdCache adCache = AdCache.INSTANCE;
                    AdCache.put(cachedAd);
                }
            }
        };

        // Registered once per instance in the constructor. ON_START here fires when the app as a
        // whole enters the foreground, not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    AppLovinOpenAd openAd = AppLovinOpenAd.this;
                    KProperty<Object>[] properties = AppLovinOpenAd.delegatedProperties;
                    AdConfig adConfig = AdConfig.INSTANCE;
                    if (!AdConfig.adsDisabled.invoke().booleanValue()) {
                        // A show already under way or an ad on screen both stop a new show, with
                        // only the pending case logged.
                        if (openAd.showPending) {
                            AppExtensionsKt.logDebug("MyAdLoader", "AppLovinOpenAd 正在执行展示开屏广告的逻辑");
                        } else if (!openAd.showing) {
                            AdCache adCache = AdCache.INSTANCE;
                            if (AdCache.hasValidAd(openAd.unitId) && openAd.isIntervalElapsed()) {
                                Activity current = openAd.activity;
                                FragmentActivity fragmentActivity;
                                // The show action runs as a coroutine tied to a FragmentActivity;
                                // any other activity type, or none, skips showing on this
                                // foreground entry.
                                if (current instanceof FragmentActivity) {
                                    fragmentActivity = (FragmentActivity) current;
                                } else {
                                    fragmentActivity = null;
                                }
                                if (fragmentActivity != null) {
                                    CoroutineUtils.launchCoroutine(fragmentActivity, new ShowOpenAdAction(openAd, current, null));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public final boolean isIntervalElapsed() {
        // Reads the stored show time through the property key and compares with a strict
        // greater-than, so an elapsed time exactly equal to minIntervalMillis still counts as too
        // soon.
        return System.currentTimeMillis() - ((Number) this.shownTimeStore.get(delegatedProperties[0])).longValue() > this.minIntervalMillis;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.activity = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Recorded before the ad checks so the activity is available to the foreground observer
        // and listener even when no load starts.
        this.activity = activity;
        AdConfig adConfig = AdConfig.INSTANCE;
        if (!AdConfig.adsDisabled.invoke().booleanValue()) {
            AdCache adCache = AdCache.INSTANCE;
            // All three must hold: no valid cached ad for this unit, no load in flight, and the
            // interval since the last show has passed; otherwise the skip is logged.
            if (!AdCache.hasValidAd(this.unitId) && !this.loading && isIntervalElapsed()) {
                AppExtensionsKt.logDebug("MyAdLoader", new StringBuilder("AppLovinOpenAd 开始真正加载开屏广告 id:").append(this.unitId).toString());
                // A fresh MaxAppOpenAd replaces any earlier one, and the listener is attached
                // before loadAd so the load callbacks reach it.
                this.appOpenAd = new MaxAppOpenAd(this.unitId, AppLovinSdk.getInstance(AdManager.getAppContext()));
                MaxAppOpenAd maxAppOpenAd = this.appOpenAd;
                maxAppOpenAd.setListener(this.adListener);
                MaxAppOpenAd maxAppOpenAd2 = this.appOpenAd;
                if (maxAppOpenAd2 != null) {
                    maxAppOpenAd2.loadAd();
                }
                this.loading = true;
                return;
            }
            AppExtensionsKt.logDebug("MyAdLoader", "AppLovinOpenAd 正在加载广告或广告缓存有效或时间间隔过短 不加载开屏广告");
        }
    }
}
