package com.action.qrcode.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestKit.openMakeResult;
import static testkit.TestKit.photo;
import static testkit.TestKit.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.action.qrcode.make.MakeResultActivity;
import com.betteridea.barcode.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 8: the made QR as a sticker on a chosen photo, saved as a new picture, then deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkActivityTest {

    @Test
    public void stickerIsSavedOntoThePhotoAndTheCopyDeleted() throws Exception {
        MakeResultActivity made = openMakeResult("hello sticker", 0);
        made.findViewById(R.id.add_to_image).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(made).getNextStartedActivity();
        shadowOf(made).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo("photo.jpg")));
        waitFor(() -> shadowOf(made).peekNextStartedActivity() != null);

        WatermarkActivity editor = Robolectric.buildActivity(WatermarkActivity.class, shadowOf(made).getNextStartedActivity()).setup().get();
        waitFor(() -> editor.findViewById(R.id.save).getVisibility() == View.VISIBLE);
        editor.findViewById(R.id.save).performClick();
        waitFor(() -> editor.findViewById(R.id.share).getVisibility() == View.VISIBLE);

        editor.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
        editor.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());
    }
}
