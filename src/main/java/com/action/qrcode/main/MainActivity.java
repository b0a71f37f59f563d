/*
 * Main screen. onCreate installs the splash screen, kept up by a condition built from the start
 * time, inflates the main layout, sets the premium check as the ad size factory's forbidden-ad
 * provider, registers this activity as AdHost's host and lifecycle observer and launches
 * LoadLayoutCoroutine. onResume closes the activity when the ad config's click-limit or event-list
 * rule asks for it. Back either finishes at once while permissions are missing with a back-stack
 * entry, or shows a native alert dialog.
 */
package com.action.qrcode.main;

import android.os.Bundle;
import android.view.View;

import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.FragmentManager;

import app.ads.config.AdBlacklist;
import app.ads.config.AdDayClickLimiter;
import app.ads2.AdSizeFactory;
import app.ads2.dialog.NativeAlertDialog;
import app.ads2.frame.AdFrame;
import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.base.BaseActivity;
import app.main.screens.SplashKeepCondition;
import app.main.screens.LoadLayoutCoroutine;
import app.main.screens.PermissionGuideFragment;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import com.android.facebook.ads;
import com.betteridea.barcode.qrcode.R;
import com.library.ad.AdHost;

import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import billing.ui.BillingRepository;

public final class MainActivity extends BaseActivity {

    public static final int defaultValue = 0;
    public static int splashState;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        // The splash screen is installed before super.onCreate, as the AndroidX splash screen
        // library requires.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        splashScreen.setKeepOnScreenCondition(new SplashKeepCondition(startTime));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdSizeFactory.forbiddenAdProvider = ForbiddenAdCondition.INSTANCE;

        AdHost adHost = AdHost.INSTANCE;
        // Skips registration when AdHost already points to this activity, so the same observer is
        // not added twice.
        if (!Objects.equals(AdHost.host, this)) {
            AdHost.host = this;
            getLifecycle().addObserver(adHost);
        }
        CoroutineUtils.launch(this, new LoadLayoutCoroutine(this));
        getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
    }

    @Override
    public void onResume() {
        ads.get(this);
        super.onResume();
        JSONObject config = AdBlacklist.config;
        int clickCount = AdDayClickLimiter.instance.getClickCount();
        // The click limit is the config's "clicks" value, or 20 if absent; the event test is a
        // case-insensitive substring match, e.g. event "Scan" matches ids "open,SCAN". With no
        // config nothing finishes, as the action check needs config "action" equal to 1.
        String lastEvent = EventLogger.lastEventName;
        // Finish when the click limit is reached or the last event is blacklisted, and the config asks for it
        if ((clickCount >= (config != null ? config.optInt("clicks", 20) : 20)
                || (lastEvent != null && config != null
                && StringsKt.contains(config.optString("ids"), lastEvent, true)))
                && config != null && config.optInt("action", defaultValue) == 1) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With permissions missing and any back-stack entry, back closes the activity and logs a
        // "Permission Denied" event instead of showing the dialog.
        if (!AppExtensionsKt.allPermissionsGranted(PermissionGuideFragment.permissions)) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                finish();
                AnalyticsLogger.logEventRegular(AnalyticsLogger.INSTANCE, "Permission Denied", null, 2);
                return;
            }
        }
        // super.onBackPressed is never called here, so on this path leaving the activity is up to
        // the dialog.
        AdFrame.FrameConfig frameConfig = new AdFrame.FrameConfig(null, 0, 0, 7);
        boolean premium = BillingRepository.INSTANCE.isReallyPremium();
        new NativeAlertDialog(this, premium, NeverShowAd.INSTANCE, frameConfig).show();
    }

    /**
     * Same lookup as HistoryActivity.findCachedViewById: found views are cached, misses are looked
     * up again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = getDelegate().findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }
}
