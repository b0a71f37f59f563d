package app.ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import app.ui.callbacks.AppExtensionsKt;

/**
 * Holds the continuation that MakeResultAdListener resumes when the ad closes.
 */
public final class MakeResultAds {
    public static final MakeResultAds instance;
    public static Continuation<? super Boolean> continuation;
    public static final Lazy listenerFactory;

    static {
        MakeResultAds makeResultAds = new MakeResultAds();
        instance = makeResultAds;
        // The listener is created on first use.
        listenerFactory = AppExtensionsKt.lazyInit(MakeResultAdListenerFactory.instance);
    }
    
    public final String getInterstitialAdId() {
        // Reading f.i.e.a.instance first runs that class's static setup before remote config is
        // read.
        f.i.e.a defaults = f.i.e.a.instance;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String adId = remoteConfig.getString("ad_make_result_interstitial");
        return adId;
    }
}
