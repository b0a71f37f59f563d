/*
 * Application class that runs one-time startup work and keeps the launcher shortcuts current.
 * onCreate first works out whether it is running in the app's main process by matching its own pid
 * against the running processes. Only there does it set the rate policy, check the AdMob app id,
 * start the AdMob and AppLovin SDKs, launch AppInitTask and write the ad limit check and mediation
 * settings into static fields. onConfigurationChanged rebuilds the two dynamic shortcuts, reading
 * their labels again each time it runs.
 */
package com.action.qrcode;

import android.app.ActivityManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.os.Build;

import com.action.qrcode.main.MainActivity;
import com.applovin.sdk.AppLovinSdk;
import com.betteridea.barcode.qrcode.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import androidx.appcompat.app.AppCompatDelegate;

import app.ads2.AdSdkInitListener;
import app.ads2.AdUtil;
import app.ads2.config.AdConfig;
import app.ads2.mediation.MediationConfig;
import app.core.AdImageBitmap;
import app.core.AdManager;
import app.AppInitTask;
import app.qrcode.util.ShortcutFactory;
import app.ratedialog.CoroutineUtils;
import app.ratedialog.RateGuide;
import app.ui.callbacks.AppExtensionsKt;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.GlobalScope;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public final class MyApp extends AdImageBitmap {

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // ShortcutManager exists only from API 25, so older devices skip shortcut publishing
        // entirely.
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = AdManager.getAppContext().getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // Existing dynamic shortcuts are cleared first, so exactly the scan and make
                // shortcuts remain afterwards.
                shortcutManager.removeAllDynamicShortcuts();
                String scanLabel = CoroutineUtils.getString(R.string.scan);
                String makeLabel = CoroutineUtils.getString(R.string.make);
                shortcutManager.setDynamicShortcuts(Arrays.asList(new ShortcutInfo[]{ShortcutFactory.createShortcut(MainActivity.class, scanLabel, 0, R.drawable.icon_shortcut_scan), ShortcutFactory.createShortcut(MainActivity.class, makeLabel, 1, R.drawable.icon_shortcut_make)}));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManager activityManager;
        try {
            // "activity" is the service name for ActivityManager; any other returned type is
            // treated like an unavailable service.
            Object systemService = AdManager.getAppContext().getSystemService("activity");
            if (systemService instanceof ActivityManager) {
                activityManager = (ActivityManager) systemService;
            } else {
                activityManager = null;
            }
        } catch (Exception e) {
            if (AdManager.isDebug()) {
                throw e;
            }
            activityManager = null;
        }
        // only initialise in the app's main process
        boolean mainProcess;
        // The loop stops at the entry whose pid is ours; if none matches, processInfo is null and
        // its name compares unequal, so startup work is skipped. A process named like the package
        // passes; one named package plus ":suffix" does not.
        if (activityManager != null) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
            ActivityManager.RunningAppProcessInfo processInfo;
            do {
                if (!iterator.hasNext()) {
                    processInfo = null;
                    break;
                }
                processInfo = iterator.next();
            } while (processInfo.pid != myPid);
            mainProcess = Objects.equals(processInfo != null ? processInfo.processName : null, AdManager.getAppContext().getPackageName());
        } else {
            mainProcess = true;
        }
        if (mainProcess) {
            // ZeroClock is the rate policy whose minimum delay is 0.
            RateGuide.policy = new ZeroClock();
            AdUtil adUtil = AdUtil.INSTANCE;
            String string = getString(R.string.admob_app_id);
            AppExtensionsKt.logDebug("AdUtil", "admobId:" + string);
            // An empty or whitespace-only id aborts startup here, before either ad SDK is
            // initialised.
            if (StringsKt.isBlank(string)) {
                throw new RuntimeException("R.string.admob_app_id\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u5fc5\u987b\u548cadmob\u540e\u53f0\u7684\u503c\u4e25\u683c\u5bf9\u5e94");
            }
            MobileAds.initialize(this);
            AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(AdManager.isDebug());
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.getInstance(this).initializeSdk(AdSdkInitListener.INSTANCE);
            // Test device ids apply only in debug builds. The LinkedHashSet drops duplicates but
            // keeps first-seen order, so ["a","b","a"] is registered as ["a","b"].
            if (AdManager.isDebug()) {
                String[] testIds = CoroutineUtils.getStringArray(R.array.test_ids_admob);
                Object[] logArgs = new Object[1];
                StringBuilder newBuilder = new StringBuilder("admobTestIds:");
                String arrays = Arrays.toString(testIds);
                logArgs[0] = newBuilder.append(arrays).toString();
                AppExtensionsKt.logDebug("AdUtil", logArgs);
                Object[] elements = Arrays.copyOf(testIds, testIds.length);
                Collection linkedHashSet = new LinkedHashSet<>(CoroutineUtils.mapCapacity(elements.length));
                int length = elements.length;
                for (int index = 0; index < length; index++) {
                    linkedHashSet.add(elements[index]);
                }
                RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
                builder.setTestDeviceIds(CollectionsKt.toList(linkedHashSet));
                MobileAds.setRequestConfiguration(builder.build());
            }
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            // AppInitTask runs as a coroutine, so onCreate returns without waiting for it.
            CoroutineUtils.launch(GlobalScope.INSTANCE, null, null, new AppInitTask(null), 3, null);
            // AdExpiryCheck answers true once AdDayClickLimiter.clickCount() is no longer below
            // noAdLimit; with a limit of 5, a count of 5 gives true.
            AdConfig.limitCheck = AdExpiryCheck.INSTANCE;
            MediationConfig mediationConfig = MediationConfig.INSTANCE;
            MediationConfig.provider = "al";
            MediationConfig.flags.put("am", Boolean.FALSE);
        }
    }
}
