// A stand-in for the camera scanner library's ZXingView: a device with no camera, so no preview
// frames ever arrive. It keeps the preview and flash states the app switches, and a bitmap
// handed to it is decoded with the real zxing and the result passed to the delegate.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.bingoogolapple.qrcode.core.ScanResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class ZXingView extends FrameLayout {
    /** Receives what the scanner finds. */
    public interface Delegate {
        void onScanQRCodeSuccess(ScanResult result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** The last frame (bitmap) that held a code; the result screen shows it. */
    public static Bitmap t;

    /** The decode task started for a picked picture. */
    public AsyncTask<?, ?, ?> task;

    private Delegate delegate;
    private boolean previewing;
    private boolean flashOn;

    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Opens nothing here, unlike the library's startCamera, which opens the device camera.
     */
    public void startCamera() {
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        previewing = false;
        flashOn = false;
    }

    public void startPreview() {
        startCamera();
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
        flashOn = false;
    }

    public void startSpotAndShowRect() {
        startCamera();
    }

    /**
     * Does nothing here, where the library stops spotting and hides the scan box.
     */
    public void stopSpotAndHiddenRect() {
    }

    /** Back to scanning after a picked picture was handed over. */
    public void reset() {
        startSpotAndShowRect();
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /** The torch goes on at once while previewing, else after 500 ms. */
    public void openFlashlight() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                flashOn = true;
            }
        }, previewing ? 0L : 500L);
    }

    public void closeFlashlight() {
        flashOn = false;
    }

    /** Decodes a bitmap with zxing, hybrid binarizer first, then the global histogram one. */
    public ScanResult processBitmapData(Bitmap bitmap) {
        Result result = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(HINTS);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (Exception e) {
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                } catch (Exception ignored) {
                }
            }
            if (result != null && result.getText() != null && !result.getText().isEmpty()) {
                t = bitmap;
            }
        }
        return new ScanResult(result);
    }

    /** Hands a decode result to the delegate (also when nothing was found). */
    public void onPostParseData(ScanResult scanResult) {
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(scanResult);
        }
    }

    /** Decodes the bitmap and hands the result to the delegate, as a camera frame would. */
    public void decodeQRCode(Bitmap bitmap) {
        onPostParseData(processBitmapData(bitmap));
    }

    public void onDestroy() {
        stopCamera();
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        delegate = null;
    }
}
