/*
 * Covers SettingsActivity. Clicking the sound and vibrate checkboxes flips their stored values,
 * which a second instance reads back. About opens AboutActivity showing the version, feedback
 * starts a SENDTO intent, and the click action of QuickSettingsService starts MainActivity.
 */
package com.action.qrcode.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.action.qrcode.main.MainActivity;
import com.betteridea.barcode.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.qrcode.util.AppSettings;

/** Settings: the switches are kept, the About screen opens, and the Quick Settings tile opens the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchesAboutShareAndTile() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox sound = settings.findViewById(R.id.play_sound);
        CheckBox vibrate = settings.findViewById(R.id.vibrate);
        // The states are read first because the stored values may be either way when the test
        // starts, so only the flip is checked.
        boolean soundWas = sound.isChecked(), vibrateWas = vibrate.isChecked();
        sound.performClick();
        vibrate.performClick();
        // Sound is stored in prefFalse at index 1, vibrate in prefTrue at index 0.
        assertEquals(!soundWas, AppSettings.prefFalse.getValue(AppSettings.settingProperties[1]));
        assertEquals(!vibrateWas, AppSettings.prefTrue.getValue(AppSettings.settingProperties[0]));
        // A fresh activity shows the flipped sound state, so the state comes from storage, not
        // from the old view.
        assertEquals(!soundWas, Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .<CheckBox>findViewById(R.id.play_sound).isChecked());

        settings.findViewById(R.id.about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(AboutActivity.class, about).setup().get().<android.widget.TextView>findViewById(R.id.version)
                .getText().toString().contains("1.0.28.00"));
        settings.findViewById(R.id.feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).getNextStartedActivity().getAction());

        // the tile's click action (onClick itself asks the system's tile service, which Robolectric does not bind)
        Robolectric.setupService(QuickSettingsService.class).clickAction.run();
        // The service starts the activity through the application, so the intent is read from the
        // application's shadow.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
