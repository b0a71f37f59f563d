/*
 * Reads the JSON under remote-config key "fun_ad_blacklist" once, when the class first loads, and
 * keeps it in config.
 */
package app.ads.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.config.defaults.RemoteConfigDefaults;
import app.core.AdManager;

import org.json.JSONObject;

//黑名单
public final class AdBlacklist {
    /**
     * Null after a read or parse failure in release builds, so readers must handle null.
     */
    public static final JSONObject config;
    
    
    static {
        JSONObject obj;
        try {
            RemoteConfigDefaults defaults = RemoteConfigDefaults.instance;
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String blacklistConfig = remoteConfig.getString("fun_ad_blacklist");
            obj = new JSONObject(blacklistConfig);
        } catch (Exception e) {
            if (AdManager.isDebug()) {
                // In debug builds the failure escapes the static initializer, so the class fails
                // to initialize.
                throw sneakyThrow(e);
            }
            obj = null;
        }
        config = obj;
    }

    // rethrows a checked exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
