/*
 * Tests WatermarkActivity, which takes a path to a saved QR picture and a content uri of a photo
 * and lets the user place the QR as a sticker on the photo. The open helper writes the QR and
 * serves the photo through a shadowed content resolver that blocks until the screen has been laid
 * out. It then waits until the sticker exists and keeps its controller in a static field, so a
 * test can drive the lifecycle. saveAsShown decodes the QR from a drawing of the screen and from
 * the saved bitmap and checks that the three finder centres match once scaled, so position, size
 * and turn all survive saving.
 */
package com.action.qrcode.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestKit.photo;
import static testkit.TestKit.qr;
import static testkit.TestKit.waitFor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import app.watermark.BaseSticker;
import com.betteridea.barcode.qrcode.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Watermark editor: the made QR as a sticker on a chosen photo, saved as a new picture, then deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkActivityTest {

    @Test
    public void untouchedStickerIsSavedOnThePhotoAsShownThenSharedAndDeleted() throws Exception {
        WatermarkActivity editor = open(new File(photo("photo.jpg").getPath()));
        saveAsShown(editor);

        // Share is usable once saving is done and offers a chooser.
        editor.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
        // Delete asks for confirmation; the positive button finishes the editor asynchronously,
        // hence the wait.
        editor.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void turnedStickerAndUpsideDownPhotoAreSavedAsShown() throws Exception {
        WatermarkActivity editor = open(new File(photo("photo.jpg").getPath()));
        StickerView view = editor.findViewById(R.id.sticker_view);
        screen(editor); // drawing puts the handle at the sticker's bottom-right corner
        BaseSticker sticker = view.currentSticker;
        // Holds the sticker's centre and bottom-right corner in its own coordinates; mapPoints
        // turns them in place into view coordinates.
        float[] p = {sticker.getWidth() / 2f, sticker.getHeight() / 2f, sticker.getWidth(), sticker.getHeight()};
        sticker.matrix.mapPoints(p);
        // The handle is dragged 30 degrees round the middle and 1.2 times as far out.
        float dx = p[2] - p[0], dy = p[3] - p[1], cos = (float) Math.cos(Math.PI / 6), sin = 0.5f;
        // Turns the corner's offset from the centre by 30 degrees and scales it by 1.2: an offset
        // of (100, 0) gives a target of the centre plus (103.9, 60.0).
        float x = p[0] + 1.2f * (dx * cos - dy * sin), y = p[1] + 1.2f * (dx * sin + dy * cos);
        // Down on the handle, one move to the target, then up, so the view turns and scales the
        // sticker in a single drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[2], p[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        saveAsShown(editor);

        // A photo red above, green below, whose EXIF says 180 degrees: shown and saved green above.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upside.jpg");
        Bitmap raw = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        raw.eraseColor(Color.RED);
        Canvas canvas = new Canvas(raw);
        // Clipping to rows 150 to 300 paints only the bottom half green.
        canvas.clipRect(0, 150, 400, 300);
        canvas.drawColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            raw.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "3");
        exif.saveAttributes();
        WatermarkActivity upside = open(file);
        int[] corners = saveAsShown(upside);
        // The top-left pixel of both the shown and the saved photo is green, so the EXIF turn is
        // applied to both.
        assertTrue(Color.green(corners[0]) > 200 && Color.green(corners[1]) > 200);
    }

    @Test
    public void leavingWhileSavingClosesTheLoadingDialog() throws Exception {
        WatermarkActivity editor = open(new File(photo("photo.jpg").getPath()));
        // The save runs in the background behind a loading dialog, which must still be up at this
        // point.
        editor.findViewById(R.id.save).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Tears the editor down mid-save; the dialog must then be dismissed rather than left
        // showing.
        opened.pause().stop().destroy();
        waitFor(() -> !loading.isShowing());
    }

    /** The controller of the editor [open] started last. */
    private static ActivityController<WatermarkActivity> opened;

    /**
     * The editor as the make result screen opens it, with a QR of "https://example.com/x" on [photo], which is read
     * only once the screen is laid out (as a large photo is); waits until the sticker is placed.
     */
    private static WatermarkActivity open(File photo) throws Exception {
        // The QR is written as a PNG to the cache so its path can go in KEY_PATH.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr("https://example.com/x").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CountDownLatch laidOut = new CountDownLatch(1);
        Uri uri = Uri.parse("content://media/external/images/media/" + photo.getName());
        // The photo stream waits on laidOut, so the photo is only read after setup and idling.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                laidOut.await();
                return new FileInputStream(photo);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatermarkActivity.class)
                .putExtra(WatermarkActivity.KEY_PATH, file.getPath()).putExtra(WatermarkActivity.KEY_URI, uri);
        opened = Robolectric.buildActivity(WatermarkActivity.class, intent).setup();
        WatermarkActivity editor = opened.get();
        ShadowLooper.idleMainLooper();
        // Released after the first layout pass, which lets the photo load and the sticker be
        // placed.
        laidOut.countDown();
        waitFor(() -> ((StickerView) editor.findViewById(R.id.sticker_view)).currentSticker != null);
        return editor;
    }

    private static Bitmap screen(WatermarkActivity editor) {
        View root = editor.findViewById(R.id.constraint_layout);
        // The root must already be laid out; at zero size createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The QR's finder pattern centres: bottom left, top left, top right. */
    private static ResultPoint[] decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // TRY_HARDER helps the QR still be found when it is turned or scaled on the photo.
        return new QRCodeReader().decode(binary, Map.of(DecodeHintType.TRY_HARDER, true)).getResultPoints();
    }

    /**
     * Saves and checks that the saved picture holds the QR where, as large and as turned as the screen showed
     * it; gives the top-left pixel of the photo shown and of the one saved.
     */
    private static int[] saveAsShown(WatermarkActivity editor) throws Exception {
        ImageView photo = editor.findViewById(R.id.image_view);
        int shownCorner = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0);
        ResultPoint[] shown = decode(screen(editor));
        editor.findViewById(R.id.save).performClick();
        waitFor(() -> editor.findViewById(R.id.share).getVisibility() == View.VISIBLE);
        Bitmap saved = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        ResultPoint[] points = decode(saved);
        // k converts saved-bitmap pixels to view pixels: a saved bitmap 800 wide in a 400-wide
        // view gives 0.5.
        float k = photo.getWidth() / (float) saved.getWidth();
        for (int i = 0; i < 3; i++) {
            // Each centre must match within 2 pixels after scaling and offsetting by the image
            // view's left and top.
            assertEquals(shown[i].getX(), photo.getLeft() + points[i].getX() * k, 2);
            assertEquals(shown[i].getY(), photo.getTop() + points[i].getY() * k, 2);
        }
        return new int[]{shownCorner, saved.getPixel(0, 0)};
    }
}
