/*
 * Drives AdDayClickLimiter through ClickCountAdListener clicks, then checks AdConfig.adsDisabled
 * and the threshold events the limiter logs. Report counts are compared with the number taken at
 * the start, because the recorded event list may already hold events.
 */
package app.ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ads.ClickCountAdListener;
import app.ads2.config.AdConfig;
import app.analytics.AnalyticsLogger;
import testkit.TestKit;

/** The ads' daily click limit: clicks count per day, ads stop at the limit, the threshold is reported once a day. */
@RunWith(RobolectricTestRunner.class)
public class AdDayClickLimiterTest {

    /**
     * Counts only threshold reports, whose names start with ad_day_clicks_.
     */
    private static long reports(List<FirebaseAnalytics.Event> events) {
        return events.stream().filter(e -> e.name.startsWith("ad_day_clicks_")).count();
    }

    @Test
    public void clicksCountPerDayAndStopAdsAtTheLimit() {
        TestKit.appInitDone();
        List<FirebaseAnalytics.Event> events = ((FirebaseAnalytics) AnalyticsLogger.analytics.getValue()).events;
        long reportsBefore = reports(events);
        // A stored count of 50 stamped a day ago must read as 0 today, which shows the count
        // resets per day rather than piling up.
        long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        // Writes the "time,count" text through the Kotlin delegate, passing the property's
        // KProperty from delegatedProperties.
        AdDayClickLimiter.adDayClicksPref.setValue(AdDayClickLimiter.delegatedProperties[0], yesterday + ",50");
        assertEquals(0, AdDayClickLimiter.clickCount());
        assertFalse(AdConfig.adsDisabled.invoke());

        ClickCountAdListener listener = new ClickCountAdListener();
        // noAdLimit - 1 clicks leave ads on and log no report.
        for (int i = 1; i < AdDayClickLimiter.noAdLimit; i++) listener.onAdClick("banner");
        assertEquals(AdDayClickLimiter.noAdLimit - 1, AdDayClickLimiter.clickCount());
        assertFalse(AdConfig.adsDisabled.invoke());
        assertEquals(reportsBefore, reports(events));

        // The click that reaches the limit disables ads and logs exactly one report, named
        // ad_day_clicks_10 and carrying count 10.
        listener.onAdClick("banner");
        assertTrue(AdConfig.adsDisabled.invoke());
        assertEquals(reportsBefore + 1, reports(events));
        FirebaseAnalytics.Event report = events.get(events.size() - 1);
        assertEquals("ad_day_clicks_10", report.name);
        assertEquals(10, report.params.getInt("count"));

        // Clicks past the limit still count, but the day's report is not logged again.
        listener.onAdClick("banner");
        assertEquals(AdDayClickLimiter.noAdLimit + 1, AdDayClickLimiter.clickCount());
        assertEquals(reportsBefore + 1, reports(events));
    }
}
