/*
 * Starts MainActivity three times: before remote config defaults supply fun_update_info, after
 * they do, and once more after the prompt is dismissed. UpdateDialog.INSTANCE keeps shownTimes
 * across these starts, and that count is what caps the prompt.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.betteridea.barcode.qrcode.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testkit.TestKit;

/** Update prompt: remote config names a newer version than the app's, so the main screen asks to update, as often as maxTimes (1) allows. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void updatePromptShowsUpToMaxTimes() {
        TestKit.startMain(0);
        // With no update info, the first start shows no prompt.
        assertEquals(0, UpdateDialog.INSTANCE.getShownTimes());
        // versionCode 32 has to be higher than the app's own code for the prompt to appear.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("fun_update_info",
                "{\"versionCode\":32,\"versionName\":\"1.0.29.00\",\"maxTimes\":1,\"forceUpdate\":false}"));
        TestKit.startMain(0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_hint),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, UpdateDialog.INSTANCE.getShownTimes());
        prompt.dismiss();

        TestKit.startMain(0);
        // No new dialog appears on the third start: the latest dialog is still the dismissed one,
        // and the count stays at maxTimes 1.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertEquals(1, UpdateDialog.INSTANCE.getShownTimes());
    }
}
