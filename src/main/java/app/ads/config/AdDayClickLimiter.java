/*
 * Keeps today's ad-click count in preferences as one "millis,count" string and reports to
 * analytics when the count reaches configured thresholds. Thresholds and noAdLimit come from the
 * remote-config JSON under "fun_ad_day_clicks" at class load, falling back to 5, 10, 15 and 10.
 * recordClick updates the count and, at noAdLimit or above, calls reportThreshold, which sends at
 * most one event per day. clickCount reads the count, treating an earlier day as zero.
 */
package app.ads.config;

import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.config.defaults.RemoteConfigDefaults;
import app.core.AdManager;
import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.Preference;
import app.ratedialog.CoroutineUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AdDayClickLimiter {
    /**
     * Parsed from the comma-separated "threshold" text; non-integer entries become 0, e.g. "3,x,8"
     * gives [3, 0, 8]. reportThreshold scans from the end, so it finds the largest reached value
     * only if the list ascends.
     */
    public static final List<Integer> thresholds;
    /**
     * Holds "millis,count"; the default is the class-load time with count 0, so the first read
     * starts at zero clicks.
     */
    public static final Preference adDayClicksPref;
    /**
     * Millis of the last threshold report, default 0, compared with isSameDay to allow one report
     * per day.
     */
    public static final Preference reportedTimePref;
    /**
     * Index 0 serves adDayClicksPref and index 1 reportedTimePref; the getters and setters below
     * rely on this order.
     */
    public static final KProperty[] delegatedProperties;
    
    
    /**
     * From "no_ad_limit", default 10 when the key is absent or the config fails to read.
     */
    public static final int noAdLimit;
    public static final AdDayClickLimiter instance;
    static {

        KProperty[] properties = {
                new MutablePropertyReference1Impl(AdDayClickLimiter.class,"adDayClicks","getAdDayClicks()Ljava/lang/String;",0),
                new MutablePropertyReference1Impl(AdDayClickLimiter.class,"adDayClicksReportedTime","getAdDayClicksReportedTime()J",0)
        };
        delegatedProperties = properties;
        AdDayClickLimiter limiter = new AdDayClickLimiter();
        instance = limiter;
        ArrayList<Integer> thresholdData = null;
        try {
            RemoteConfigDefaults defaults = RemoteConfigDefaults.instance;
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String config = remoteConfig.getString("fun_ad_day_clicks");
            // Null means the key is absent, and the default list is used.
            String thresholdText = new JSONObject(config).optString("threshold", null);
            if (thresholdText != null) {
                List<String> parts = StringsKt.split(thresholdText, new String[]{","}, false, 0);
                int length = CoroutineUtils.collectionSizeOrDefault(parts, 10);
                thresholdData = new ArrayList<>(length);
                for (String part : parts) {
                    Integer intPart = StringsKt.toIntOrNull(part);
                    // toIntOrNull does not trim, so "5, 10" yields [5, 0].
                    thresholdData.add(intPart == null ? 0 : intPart);
                }
            }
        } catch (Exception e) {
            AdManager.isDebug();
            thresholdData = null;
        }
        List<Integer> thresholds1 = thresholdData;
        if (thresholds1 == null) {
            Integer[] defaultThresholds = {5, 10, 15};
            thresholds1 = CollectionsKt.listOf(defaultThresholds);
        }
        thresholds = thresholds1;
        Integer tempThreshold = null;
        try {
            
            RemoteConfigDefaults defaults = RemoteConfigDefaults.instance;
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String config = remoteConfig.getString("fun_ad_day_clicks");
            tempThreshold = new JSONObject(config).optInt("no_ad_limit", 10);
        } catch (Exception e) {
            AdManager.isDebug();
        }
        noAdLimit = (tempThreshold != null ? tempThreshold : 10);
        String tempTimes = String.valueOf(System.currentTimeMillis()) + ",0";
        
        adDayClicksPref = new Preference( tempTimes, "ads");
        Long lastReportedTime = 0L;
        reportedTimePref = new Preference( lastReportedTime, "ads");

    }
    
    public final String getAdDayClicks() {
        return (String) adDayClicksPref.getValue(delegatedProperties[0]);
    }

    /**
     * Returns the stored count if its timestamp falls on the same day as now, else 0; a count of 4
     * from earlier today gives 4, one from yesterday gives 0. A malformed value gives 0 in release
     * and rethrows in debug.
     */
    public static int clickCount() {
        Integer todayClicks = null;
        try {
            List<String> splitTimesClicks = StringsKt.split(instance.getAdDayClicks(), new String[]{","}, false, 0);
            String times = splitTimesClicks.get(0);
            String clicksString = splitTimesClicks.get(1);
            long now = System.currentTimeMillis();
            boolean dateMatch = CoroutineUtils.isSameDay(Long.parseLong(times), now);
            if (dateMatch) {
                todayClicks = Integer.parseInt(clicksString);
            } else {
                todayClicks = 0;
            }
        } catch (Exception e) {
            if (AdManager.isDebug()) {
                throw e;
            }
        }
        return todayClicks == null ? 0 : todayClicks;
    }

    /** Another name for {@link #clickCount()}. */
    public final int getClickCount() {
        return clickCount();
    }
    
    /**
     * If reportedTimePref already falls on now's day it does nothing; otherwise it reports the
     * largest threshold not above n. Returns null when an error is swallowed in release.
     */
    public final Unit reportThreshold(long now, int n) {
        Unit result = null;
        try {
            long lastTime = ((Number) reportedTimePref.getValue(delegatedProperties[1])).longValue();
            boolean dateMatch = CoroutineUtils.isSameDay(now, lastTime);
            if (!dateMatch) {
                // highest threshold that today's clicks have reached
                Iterator<Integer> it = CollectionsKt.reversed(thresholds).iterator();
                Integer threshold;
                while (true) {
                    if (!it.hasNext()) {
                        threshold = null;
                        break;
                    }

                    Object next = it.next();
                    threshold = (Integer) next;

                    // E.g. thresholds [5, 10, 15] and n = 12: 15 fails, 10 matches, event
                    // ad_day_clicks_10; with n = 3 none match and threshold ends null.
                    if (n >= threshold) {

                        break;
                    }
                }

                int validThreshold = threshold != null ? threshold : -1;
                // A 0 entry, or the -1 for no match, sends nothing and leaves the report time
                // unchanged, so a later call that day may still report.
                if (validThreshold > 0) {
                    StringBuilder event = new StringBuilder();
                    event.append("ad_day_clicks_").append(validThreshold);
                    AppExtensionsKt.logDebug("AdDayClicks", "report " + event.toString() + " times=" + n + " appId=" + EventLogger.lastEventName);
                    // Stored before the event is sent, so the day counts as reported even if
                    // logging then fails.
                    reportedTimePref.setValue(delegatedProperties[1],now);

                    AnalyticsLogger logger = AnalyticsLogger.instance;
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", n);
                    bundle.putString("id", EventLogger.lastEventName);
                    logger.logEvent(event.toString(),bundle);

                }
            }
            result = Unit.INSTANCE;
        } catch (Exception e) {
            boolean retrieveTimes = AdManager.isDebug();
            if (retrieveTimes) {
                throw e;
            }
        }
        return result;
    }
    /**
     * Bumps today's count or restarts at 1 on a new day, writes "now,count" back, and asks for a
     * report once the count reaches noAdLimit. Errors such as a malformed stored value are
     * swallowed and null is returned.
     */
    public final Unit  recordClick() {
        String lastEventName;
        int newClicks;
        Unit result;
        try {
            List<String> timesClicks = StringsKt.split(instance.getAdDayClicks(), new String[]{","}, false, 0);
            String times = timesClicks.get(0);
            String clicks = timesClicks.get(1);
            long now = System.currentTimeMillis();
            boolean sameDay = CoroutineUtils.isSameDay(Long.parseLong(times), now);

            if (sameDay) {
                newClicks = Integer.parseInt(clicks) + 1;

            } else {
                // E.g. a stored count of 7 from yesterday becomes 1, one from today becomes 8.
                newClicks = 1;
            }
            lastEventName = String.valueOf(now) + "," + newClicks;
            adDayClicksPref.setValue(delegatedProperties[0],lastEventName);
            AppExtensionsKt.logDebug("AdDayClicks", "oldTimes=" + clicks + " newTimes=" + newClicks);
            
            // With defaults (limit 10, thresholds 5, 10, 15) the tenth click reports
            // ad_day_clicks_10; later clicks that day send nothing.
            if (newClicks >= noAdLimit) {
                AdDayClickLimiter limiter = AdDayClickLimiter.instance;
                limiter.reportThreshold(now,newClicks);
            }
            result = Unit.INSTANCE;
        } catch (Exception e) {
            AdManager.isDebug();
            result = null;
        }
        return result;
    }
    
    
    
    
    
    
}
