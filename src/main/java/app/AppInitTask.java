/*
 * Runs one-time startup work as a coroutine body that never suspends. On API 25 and up it
 * publishes two launcher shortcuts, scan and make. It then requests the Firebase app instance id
 * and hands the stored daily ad-click record to AdDayClickLimiter.reportThreshold, so a daily
 * report not yet sent can go out. Finally it forces RemoteConfigDefaults to load, applies fetch
 * settings and starts fetchAndActivate, whose result goes to RemoteConfigFetchListener; nothing
 * here waits for that result.
 */
package app;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

import com.action.qrcode.main.MainActivity;
import com.betteridea.barcode.qrcode.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ads.config.AdDayClickLimiter;
import app.analytics.AnalyticsLogger;
import app.analytics.FirebaseTokenListener;
import app.qrcode.util.ShortcutFactory;
import lib.ads.loader.RemoteConfigFetchListener;
import app.core.AdManager;
import app.ui.callbacks.AppExtensionsKt;
import app.ratedialog.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import java.util.Arrays;
import java.util.List;

/**
 * 异步初始化任务
 */
@DebugMetadata(c = "com.action.qrcode.MyApp$performAsyncTask$1", f = "MyApp.kt", l = {}, m = "invokeSuspend")
public final class AppInitTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    
    // Arity 2 matches Function2: a scope plus the continuation.
    public AppInitTask(Continuation<? super AppInitTask> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each run gets a fresh instance bound to the caller's continuation; the value argument is
        // not used.
        return (Continuation) new AppInitTask((Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Builds a new instance and runs its body at once; the body has no suspension point, so it
        // finishes within this call.
        return ((AppInitTask) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // ShortcutManager exists only from API 25, so older devices skip the shortcuts.
        if (Build.VERSION.SDK_INT >= 25) {
            Context context = AdManager.getAppContext();
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // Clears earlier dynamic shortcuts before the two below are published.
                shortcutManager.removeAllDynamicShortcuts();
                String scanLabel = CoroutineUtils.getString(R.string.scan);
                String makeLabel = CoroutineUtils.getString(R.string.make);
                shortcutManager.setDynamicShortcuts(Arrays.asList(
                        ShortcutFactory.createShortcut(MainActivity.class, scanLabel, 0, R.drawable.icon_shortcut_scan),
                        ShortcutFactory.createShortcut(MainActivity.class, makeLabel, 1, R.drawable.icon_shortcut_make))
                );
            }
        }
        
        FirebaseAnalytics firebase = (FirebaseAnalytics) AnalyticsLogger.analytics.getValue();
        // Completes asynchronously; FirebaseTokenListener.instance receives the task result.
        firebase.getAppInstanceId().addOnCompleteListener(FirebaseTokenListener.instance);
        
        AdDayClickLimiter limiter = AdDayClickLimiter.instance;
        // The stored value is "millis,count", e.g. "1000,3" gives time 1000 and clicks 3; a value
        // without a comma or with non-numbers throws out of this method, since nothing here
        // catches it.
        List<String> parts = StringsKt.split(limiter.getAdDayClicks(), new String[]{","}, false, 0);
        String time = parts.get(0);
        String clicks = parts.get(1);
        limiter.reportThreshold(Long.parseLong(time), Integer.parseInt(clicks));
        AppExtensionsKt.logDebug("RemoteConfig", "执行：initRemoteConfig");
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Class.forName initializes the class; any failure is caught so the rest of startup still
        // runs.
        try {
            // initializes RemoteConfigDefaults before the remote config is used
            Class.forName("app.config.defaults.RemoteConfigDefaults");
        } catch (Exception e) {
            AdManager.isDebug();
        }
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        
        builder.setFetchTimeoutInSeconds(10000L);
        FirebaseRemoteConfigSettings settings = builder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(remoteConfig));
        return Unit.INSTANCE;
    }
    
    
}
