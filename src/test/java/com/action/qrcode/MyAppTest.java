/*
 * Checks what MyApp's start leaves behind. It expects two dynamic launcher shortcuts, each opening
 * MainActivity with an ACTION_VIEW intent and a tab position. It also expects remote config
 * defaults that include the app-open ad setting.
 */
package com.action.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.action.qrcode.main.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testkit.TestKit;

/** MyApp's start in the main process: the init task's shortcuts and remote-config defaults. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void onCreateSetsUpShortcutsAndRemoteConfigDefaults() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // AppInitTask runs off the main thread
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Polls up to 100 times with 50 ms sleeps, about five seconds, draining the main looper
        // each round until both shortcuts exist.
        for (int i = 0; i < 100 && shortcuts.getDynamicShortcuts().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<ShortcutInfo> list = shortcuts.getDynamicShortcuts();
        assertEquals(2, list.size());
        // Shortcut order follows tab order: position 0 is Scan and 1 is Make, which MainActivity
        // reads from key_operation_position.
        for (int position = 0; position < 2; position++) {
            Intent intent = list.get(position).getIntent();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(position, intent.getIntExtra("key_operation_position", -1));
        }
        assertEquals("Scan", list.get(0).getShortLabel().toString());
        assertEquals("Make", list.get(1).getShortLabel().toString());
        // After TestKit.remoteDefaults, ad_app_open reads back as JSON object text.
        TestKit.remoteDefaults();
        assertTrue(FirebaseRemoteConfig.getInstance().getString("ad_app_open").startsWith("{"));
    }
}
