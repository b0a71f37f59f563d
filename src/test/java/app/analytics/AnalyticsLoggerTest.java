package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.scan.ScanFragment;
import testkit.TestKit;

/** Job 14: remote-config defaults stand after a fetch, and a scan's outcome is logged as an analytics event. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsLoggerTest {

    @Test
    public void remoteDefaultsAndScanEvents() throws Exception {
        TestKit.remoteDefaults();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        assertFalse(config.fetchAndActivate().getResult());
        assertEquals(28, new JSONObject(config.getString("fun_update_info")).getInt("versionCode"));

        List<FirebaseAnalytics.Event> events = ((FirebaseAnalytics) AnalyticsLogger.analytics.getValue()).events;
        androidx.viewpager.widget.ViewPager pager = TestKit.startMain(0).findViewById(com.betteridea.barcode.qrcode.R.id.view_pager);
        ScanFragment tab = (ScanFragment) pager.getAdapter().instantiateItem(pager, 0);
        Bitmap blank = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        tab.scanner.scanView.decodeQRCode(blank);
        assertEquals("Result_Scan_QR_Failure", events.get(events.size() - 1).name);
        tab.scanner.scanView.decodeQRCode(TestKit.qr("ok"));
        assertTrue(events.stream().anyMatch(e -> e.name.equals("Result_Scan_QR_Success")));
    }
}
