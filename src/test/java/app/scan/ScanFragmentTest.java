/*
 * Starts MainActivity on tab 0 and reaches its ScanFragment through the pager adapter. It feeds
 * the ZXingView decoder bitmaps directly instead of camera frames, and delivers a picked picture
 * through the activity result. Each decode either starts ScanResultActivity with the content and a
 * type code in the intent, or shows the recognition-failure toast.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestKit.qr;
import static testkit.TestKit.qrPicture;
import static testkit.TestKit.startMain;
import static testkit.TestKit.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.action.qrcode.main.MainActivity;
import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Camera scan and gallery-picture scan: the Scan tab decodes a camera frame or a gallery picture and opens the result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFragmentTest {

    /**
     * instantiateItem for position 0 returns the Scan tab's fragment; the cast fails if the tab
     * order changes.
     */
    private static ScanFragment scanTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        return (ScanFragment) pager.getAdapter().instantiateItem(pager, 0);
    }

    @Test
    public void cameraFrameOpensTheResultAndABlankFrameToastsFailure() throws Exception {
        MainActivity main = startMain(0);
        ScanFragment tab = scanTab(main);
        ZXingView camera = tab.scanner.scanView;

        CheckBox flash = tab.getView().findViewById(R.id.flash_light);
        flash.setChecked(true);
        // Switching the flash on completes asynchronously, so the test polls for it; switching it
        // off is checked at once.
        waitFor(camera::isFlashOn);
        flash.setChecked(false);
        assertFalse(camera.isFlashOn());

        // A rendered QR bitmap for a link goes through the same decode callback as a camera frame;
        // its result intent carries type 3.
        camera.decodeQRCode(qr("https://example.com/x"));
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("https://example.com/x", result.getStringExtra("key_content"));
        assertEquals(3, result.getIntExtra("key_type", -1));

        // An all-white 100×100 bitmap holds no code, so the failure toast appears and no screen
        // starts.
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        camera.decodeQRCode(blank);
        assertEquals(main.getString(R.string.recognition_failure), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void galleryPictureIsDecodedAndOpensTheResult() throws Exception {
        MainActivity main = startMain(0);
        ScanFragment tab = scanTab(main);
        // The picture button starts an ACTION_PICK request and sets manualControl while the picker
        // is out.
        tab.getView().findViewById(R.id.scan_picture).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertTrue(tab.scanner.manualControl);

        // The picked image is a QR code of a MECARD text; the result carries that text unchanged,
        // with type 6.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qrPicture("7", "MECARD:N:Doe,John;TEL:123456;;")));
        Intent[] result = new Intent[1];
        // Decoding a picked picture finishes later, so the next started activity is polled; the
        // one-element array lets the lambda hand it out.
        waitFor(() -> (result[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ScanResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals("MECARD:N:Doe,John;TEL:123456;;", result[0].getStringExtra("key_content"));
        assertEquals(6, result[0].getIntExtra("key_type", -1));
        // manualControl returns to false once the picked picture has been handled.
        waitFor(() -> !tab.scanner.manualControl);
    }
}
