/*
 * Opens the gift screen from the toolbar's trigger item, runs GiftActivity from the captured
 * intent, and checks that it finishes itself once time passes. Back on MainActivity, pressing back
 * shows the exit dialog, and its positive button finishes the activity.
 */
package com.action.qrcode.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestKit.startMain;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.action.qrcode.main.MainActivity;
import com.betteridea.barcode.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;


/** Ads and promotions: the gift button opens the gift screen, which closes itself; back on the main screen shows the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

    @Test
    public void giftScreenFromTheToolbarAndTheExitDialogOnBack() {
        MainActivity main = startMain(0);
        ((Toolbar) main.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.trigger, 0);
        Intent gift = shadowOf(main).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), gift.getComponent().getClassName());
        // Robolectric only records the started intent, so the gift activity is built from it by
        // hand.
        ActivityController<GiftActivity> screen = Robolectric.buildActivity(GiftActivity.class, gift).setup();
        // Advancing the main looper's clock by 6 seconds runs the gift screen's delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertTrue(screen.get().isFinishing());

        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_app_message), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the button click run before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
