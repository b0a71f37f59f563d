/*
 * Calls EventLogger.logScanResult and reads the newest entry of the test FirebaseAnalytics event
 * list to check its name.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Analytics events: a scan's outcome is logged under the app's name for it, its words joined by underscores. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {

    @Test
    public void scanOutcomeEventNames() {
        List<FirebaseAnalytics.Event> events = ((FirebaseAnalytics) AnalyticsLogger.analytics.getValue()).events;
        // Each call appends its event last, so the last element is always the one just logged.
        EventLogger.logScanResult(false);
        assertEquals("Result_Scan_QR_Failure", events.get(events.size() - 1).name);
        EventLogger.logScanResult(true);
        assertEquals("Result_Scan_QR_Success", events.get(events.size() - 1).name);
    }
}
