/*
 * Exercises the rate prompt that the main screen shows on return from a scan result, driving
 * MainActivity through pause, a finished ScanResultActivity and resume under Robolectric. The
 * helper afterAScan compares the latest dialog before and after that round trip, so each test sees
 * only a dialog the return itself produced. Both tests grant the camera permission and load remote
 * defaults through TestKit before starting the main screen. Both clear the static
 * MainDialogManager.rateGuideShown in a finally block, since a static value would otherwise carry
 * into the next test.
 */
package com.action.qrcode.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import testkit.TestKit;

import app.ratedialog.DefaultRatePolicy;
import app.ratedialog.RateGuide;
import app.ratedialog.RateGuideDialog;

/** Rate prompt: back on the main screen after a scan, the rate prompt shows once, in the style remote config picks. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogManagerTest {

    /** Main screen, then a scan result that the user leaves, then main again: the latest dialog. */
    private static Dialog afterAScan(ActivityController<MainActivity> main) {
        // Idling first lets dialogs posted during setup appear, so they count as "before" and are
        // not mistaken for the prompt.
        ShadowLooper.idleMainLooper();
        Dialog before = ShadowDialog.getLatestDialog();
        main.pause();
        Intent result = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class)
                .putExtra("key_content", "hello").putExtra("key_type", 0);
        Robolectric.buildActivity(ScanResultActivity.class, result).setup().get().finish();
        ShadowLooper.idleMainLooper();
        main.resume();
        ShadowLooper.idleMainLooper();
        Dialog after = ShadowDialog.getLatestDialog();
        // Compares by identity: an unchanged latest dialog means the return made no new prompt,
        // reported as null.
        return after == before ? null : after;
    }

    @Test
    public void legacyRatePromptShowsOnceAfterAScan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestKit.remoteDefaults();
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            Dialog prompt = afterAScan(main);
            assertTrue(prompt instanceof RateGuideDialog);
            assertTrue(prompt.isShowing());
            // Clicking the stars view closes the legacy prompt and starts a view intent for the
            // store listing.
            prompt.findViewById(R.id.rate_stars).performClick();
            assertFalse(prompt.isShowing());
            assertTrue(shadowOf(main.get()).getNextStartedActivity().getDataString().contains("play.google.com"));
            // A second round trip yields no new dialog, which is what makes the prompt show only
            // once.
            assertSame(null, afterAScan(main));
        } finally {
            MainDialogManager.rateGuideShown = null;
        }
    }

    @Test
    public void starDialogWhenConfiguredAndThePolicyLimits() throws Exception {
        DefaultRatePolicy policy = new DefaultRatePolicy();
        long now = System.currentTimeMillis();
        // shouldShowGuide accepts a zero time with a count of 1 and the flag off, but refuses a
        // count of 2, a time one minute ago, or the flag on.
        assertTrue(policy.shouldShowGuide(0L, 1, false));
        assertFalse(policy.shouldShowGuide(0L, 2, false));
        assertFalse(policy.shouldShowGuide(now - 60_000L, 0, false));
        assertFalse(policy.shouldShowGuide(0L, 0, true));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestKit.remoteDefaults();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The current value is kept so the finally block can restore it as the default.
        String saved = config.getString("fun_rate_guide");
        // With the legacy style off, the prompt is built with a rating bar rather than the stars
        // view.
        config.setDefaultsAsync(Collections.singletonMap("fun_rate_guide", "{\"isLegacyStyle\":false,\"minRateStars\":4}"));
        try {
            Dialog prompt = afterAScan(Robolectric.buildActivity(MainActivity.class).setup());
            assertNotNull(prompt.findViewById(R.id.rating_bar));
            // One show of the guide raises the counter to 1.
            assertEquals(1, RateGuide.getRateGuideTimes());
        } finally {
            config.setDefaultsAsync(Collections.singletonMap("fun_rate_guide", saved));
            MainDialogManager.rateGuideShown = null;
        }
    }
}
