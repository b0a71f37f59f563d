/*
 * Checks that ScanSharedPictureActivity, given an ACTION_SEND image intent whose EXTRA_STREAM
 * holds a QR picture made by TestKit.qrPicture, decodes it, finishes itself and starts
 * ScanResultActivity with the decoded text and type 0.
 */
package com.action.qrcode.outer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestKit.qrPicture;
import static testkit.TestKit.waitFor;

import android.content.Intent;

import com.action.qrcode.scan.ScanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Scan of a shared picture: a picture shared from another app (SEND image/*) is decoded and its result screen opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanSharedPictureActivityTest {

    @Test
    public void sharedPictureOpensItsResult() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, qrPicture("shared", "hello shared"))
                .setClass(RuntimeEnvironment.getApplication(), ScanSharedPictureActivity.class);
        ScanSharedPictureActivity activity = Robolectric.buildActivity(ScanSharedPictureActivity.class, share).setup().get();
        // Decoding completes asynchronously, so the test polls for finishing rather than asserting
        // it right after setup.
        waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("hello shared", result.getStringExtra("key_content"));
        // Type 0 is the number the scan result tests use for plain text.
        assertEquals(0, result.getIntExtra("key_type", -1));
    }
}
