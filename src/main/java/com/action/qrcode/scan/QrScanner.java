/*
 * Acts as the scan view's delegate and as a lifecycle observer of the view's host. Scan,
 * brightness and camera-error callbacks fan out to the registered StateCallbacks. Resume and pause
 * queue the preview start or stop for when the main queue is idle, unless manualControl is set.
 * Destroy detaches the observer and destroys the scan view.
 */
package com.action.qrcode.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.AdManager;
import app.qrcode.util.AppSettings;
import app.scan.StartPreviewIdleHandler;
import app.scan.StateCallback;
import app.scan.StopPreviewIdleHandler;

import cn.bingoogolapple.qrcode.core.ScanResult;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Drives a scan view: passes its results to the registered callbacks and starts/stops the preview
 * with the host's resume/pause, unless the page has taken manual control of it.
 */
public final class QrScanner implements ZXingView.Delegate, LifecycleEventObserver {
    public final ZXingView scanView;
    /**
     * A linked set, so each callback is called once and in registration order.
     */
    public final Set<StateCallback> listeners = new LinkedHashSet<>();
    /**
     * When true, resume and pause leave the preview alone, and the page must start and stop it
     * itself.
     */
    public boolean manualControl;
    /** The last result the scan view handed over. */
    public ScanResult result = new ScanResult(null);

    public QrScanner(ZXingView scanView) {
        this.scanView = scanView;
        scanView.setDelegate(this);
        Context context = scanView.getContext();
        // Only a host that is a LifecycleOwner gets the automatic start, stop and destroy
        // handling.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!manualControl) {
                // The start waits until the message queue is idle, after resume's own work has
                // run.
                Looper.myQueue().addIdleHandler(new StartPreviewIdleHandler(this));
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!manualControl) {
                Looper.myQueue().addIdleHandler(new StopPreviewIdleHandler(this));
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed first, so no further events reach a destroyed scan view.
            source.getLifecycle().removeObserver(this);
            scanView.onDestroy();
        }
    }

    @Override
    public void onScanQRCodeSuccess(ScanResult scanResult) {
        // A null result is replaced by an empty one, so result is never null.
        result = scanResult != null ? scanResult : new ScanResult(null);
        // Beep and vibration happen only for a found code. The callbacks below are still told
        // about every result, including a null raw result.
        if (result.getRawResult() != null) {
            notifyFound();
        }
        for (StateCallback listener : listeners) {
            listener.onStateChanged(result.getRawResult());
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        for (StateCallback listener : listeners) {
            // The dark flag is passed to each callback through onResult.
            listener.onResult(isDark);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        for (StateCallback listener : listeners) {
            // A camera-open error reaches each callback through onAllowed.
            listener.onAllowed();
        }
    }

    /**
     * A found code beeps and/or vibrates, as the settings ask.
     */
    private void notifyFound() {
        // The tone plays at volume 80 of 100 for 150 ms.
        if ((Boolean) AppSettings.prefFalse.getValue(AppSettings.settingProperties[1])) {
            new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if ((Boolean) AppSettings.prefTrue.getValue(AppSettings.settingProperties[0])) {
            Vibrator vibrator = (Vibrator) AdManager.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
            // getSystemService can return null, and then there is no vibration.
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
    }

    /**
     * Reads the picture behind a content uri; null for a null uri or an unreadable picture.
     */
    public static Bitmap decodeBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The stream is closed by try-with-resources. Any exception, such as a uri that cannot be
        // opened, gives null, and so does data that decodeStream cannot decode.
        try (InputStream input = AdManager.getAppContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            return null;
        }
    }
}
