package app.ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.config.defaults.RemoteConfigDefaults;
import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import app.ui.callbacks.AppExtensionsKt;

/**
 * Holds the continuation that MakeResultAdListener resumes when the ad closes.
 */
public final class MakeResultAds {
    public static final MakeResultAds instance;
    public static Continuation<? super Boolean> pending;
    public static final Lazy<MakeResultAdListener> listener;

    static {
        MakeResultAds makeResultAds = new MakeResultAds();
        instance = makeResultAds;
        // The listener is created on first use.
        listener = AppExtensionsKt.lazyInit(MakeResultAdListenerFactory.instance);
    }
    
    public final String getInterstitialAdId() {
        // Reading RemoteConfigDefaults.instance first runs that class's static setup before remote config is
        // read.
        RemoteConfigDefaults defaults = RemoteConfigDefaults.instance;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String adId = remoteConfig.getString("ad_make_result_interstitial");
        return adId;
    }

    /** The make-result banner's ad value, the same key the result screen loads its banner from. */
    public static String bannerAdId() {
        return FirebaseRemoteConfig.getInstance().getString("ad_make_result_bottom");
    }
}
