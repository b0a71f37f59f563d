/*
 * Stores fallback JSON values for Firebase Remote Config keys and registers them once, when the
 * class is first loaded. The static block fills the shared defaults map and then copies each entry
 * into a string-only map, which it passes to setDefaultsAsync. Most ad_ keys hold an array of
 * objects, each with source, unitId, type, priority and usually enable. ad_app_open and
 * ad_am_app_open, like every fun_ key, hold a single JSON object. The returned task is not
 * awaited, so registration may finish after the static block has returned.
 */
package app.config.defaults;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class RemoteConfigDefaults {
    public static final RemoteConfigDefaults instance = null;
    /**
     * Maps each key to a JSON string. The map is public and mutable, but only the entries present
     * when the static block runs are copied to Remote Config, so later puts stay local. A second
     * put with an existing key replaces the earlier value.
     */
    public static final HashMap<String, Object> defaults = new HashMap<>();

    static {
        // In this list only the entry with priority 1 has enable set to true. The other two
        // entries are disabled.
        defaults.put("ad_make_result_bottom",
                "[{\"source\":\"am\",\"unitId\":\"ADMOB_UNIT_ID_1\",\"type\":\"banner\",\"priority\":4,\"enable\":false},{\"source\":\"vg\",\"unitId\":\"VG_PLACEMENT_ID_1\",\"type\":\"banner\",\"priority\":1,\"enable\":true},{\"source\":\"al\",\"unitId\":\"AL_UNIT_ID_1\",\"type\":\"banner\",\"priority\":3,\"enable\":false}]");
        defaults.put("fun_ad_make_position", "{\"position\":1}");
        defaults.put("fun_ad_scan_result_btns", "{\"buttons\":[\"search\",\"dial\",\"visit\",\"product\"]}");
        defaults.put("ad_make_bottom",
                "[{\"source\":\"am\",\"unitId\":\"ADMOB_UNIT_ID_2\",\"type\":\"banner\",\"priority\":4,\"enable\":true},{\"source\":\"vg\",\"unitId\":\"VG_PLACEMENT_ID_2\",\"type\":\"banner\",\"priority\":1,\"enable\":false},{\"source\":\"mp\",\"unitId\":\"MP_UNIT_ID_1\",\"type\":\"banner\",\"priority\":3,\"enable\":true}]");
        defaults.put("fun_update_info",
                "{\"versionCode\":28,\"versionName\":\"1.0.30.00\",\"maxTimes\":1,\"forceUpdate\":false}");
        defaults.put("ad_make_top",
                "[{\"source\":\"am\",\"unitId\":\"ADMOB_UNIT_ID_3\",\"type\":\"banner\",\"priority\":3, \"enable\": false},{\"source\":\"fb\",\"unitId\":\"FB_PLACEMENT_ID_1\",\"type\":\"banner\",\"priority\":2,\"enable\":false}]");
        // threshold is one comma-separated string rather than a JSON array, so a reader must split
        // "1,5,10,15" to get its four numbers.
        defaults.put("fun_ad_day_clicks", "{\"threshold\":\"1,5,10,15\",\"no_ad_limit\":10}");
        defaults.put("fun_ad_blacklist", "{\"ids\":\"\",\"clicks\":10,\"action\":2}");
        defaults.put("ad_scan_result_back",
                "[{\"source\":\"am\",\"unitId\":\"ADMOB_UNIT_ID_4\",\"type\":\"interstitial\",\"priority\":3,\"enable\":false},{\"source\":\"vg\",\"unitId\":\"VG_PLACEMENT_ID_3\",\"type\":\"interstitial\",\"priority\":1,\"enable\":false},{\"source\":\"al\",\"unitId\":\"AL_UNIT_ID_2\",\"type\":\"interstitial\",\"priority\":2,\"enable\":true}]");
        defaults.put("fun_rate_guide", "{\"isLegacyStyle\":true,\"minRateStars\":4}");
        defaults.put("ad_am_app_open",
                "{\"unitId\":\"ADMOB_UNIT_ID_5\",\"intervalMinute\":210,\"cacheMinute\":240,\"enable\":true}");
        defaults.put("ad_exit",
                "[{\"source\":\"am\",\"unitId\":\"ADMOB_UNIT_ID_6\",\"type\":\"banner\",\"priority\":3,\"enable\":false},{\"source\":\"fb\",\"unitId\":\"FB_PLACEMENT_ID_2\",\"type\":\"native\",\"priority\":2,\"enable\":false},{\"source\":\"mp\",\"unitId\":\"MP_UNIT_ID_2\",\"type\":\"banner\",\"priority\":1,\"enable\":true}]");
        defaults.put("ad_app_open",
                "{\"unitId\":\"AL_UNIT_ID_3\", \"type\":\"al\", \"intervalMinute\":210,\"cacheMinute\":240,\"enable\":true}");
        defaults.put("ad_make_result_interstitial",
                "[{\"source\":\"am\",\"unitId\":\"ADMOB_UNIT_ID_7\",\"type\":\"interstitial\",\"priority\":4,\"enable\":false},{\"source\":\"vg\",\"unitId\":\"VG_PLACEMENT_ID_4\",\"type\":\"interstitial\",\"priority\":1,\"enable\":true},{\"source\":\"al\",\"unitId\":\"AL_UNIT_ID_4\",\"type\":\"interstitial\",\"priority\":3,\"enable\":false}]");
        // Unlike the other placement lists, this entry and the one under
        // ad_scan_result_interstitial carry no enable field.
        defaults.put("ad_scan_result_trigger",
                "[{\"source\":\"\",\"unitId\":\"ADMOB_UNIT_ID_4\",\"type\":\"interstitial\",\"priority\":2}]");
        defaults.put("ad_main_banner",
                "[{\"source\":\"am\",\"unitId\":\"ADMOB_UNIT_ID_2\",\"type\":\"banner\",\"priority\":2,\"enable\":false},{\"source\":\"al\",\"unitId\":\"AL_UNIT_ID_5\",\"type\":\"banner\",\"priority\":1,\"enable\":true}]");
        defaults.put("fun_scan_result_interstitial", "{\"enableForFirstLaunch\":false}");
        defaults.put("ad_scan_result_interstitial",
                "[{\"source\":\"am\",\"unitId\":\"\",\"type\":\"interstitial\",\"priority\":2}]");
        defaults.put("ad_scan_result_top",
                "[{\"source\":\"am\",\"unitId\":\"ADMOB_UNIT_ID_8\",\"type\":\"banner\",\"priority\":2,\"enable\":true},{\"source\":\"al\",\"unitId\":\"AL_UNIT_ID_6\",\"type\":\"banner\",\"priority\":3,\"enable\":true},{\"source\":\"vg\",\"unitId\":\"VG_PLACEMENT_ID_5\",\"type\":\"banner\",\"priority\":1,\"enable\":false}]");
        defaults.put("fun_self_ad",
                "{\"adFlags\":[\"gif\",\"wifi\",\"video\",\"qr\",\"file\",\"mp3\"],\"maxTimes\":5,\"intervalHours\":24}");
        defaults.put("fun_app_version", "{\"versionCode\":31,\"versionName\":\"1.0.28.00\"}");

        // Registers the in-app defaults with Firebase Remote Config.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Throws NullPointerException if getInstance returns null. getInstance also needs the
        // default Firebase app to be initialized before this class is first used.
        Objects.requireNonNull(remoteConfig);
        // The defaults are handed over as strings, so each value is converted into this second
        // map.
        HashMap<String, String> stringDefaults = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            // A byte[] value is decoded with the platform default charset. None of the current
            // entries is a byte array.
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            // A String value comes back unchanged from toString. A null value would throw
            // NullPointerException here.
            stringDefaults.put(entry.getKey(), value.toString());
        }
        remoteConfig.setDefaultsAsync(stringDefaults);
    }
}
