/*
 * Turns a click into a delete request for one image: the activity and uri are fixed when the
 * listener is built and are read again on every click. The delete work itself is handed to a
 * coroutine launched on that activity.
 */
package app.watermark;

import android.net.Uri;
import android.view.View;

import com.action.qrcode.sticker.WatermarkActivity;

import app.ratedialog.CoroutineUtils;

import java.util.Objects;

/**
 * Click handler that launches PerformDeleteCoroutine in the activity's scope. That coroutine asks
 * for confirmation before the image at uri is deleted.
 */
public final class WatermarkDeleteListener implements View.OnClickListener {
    public final WatermarkActivity activity;
    public final Uri uri;

    public WatermarkDeleteListener(WatermarkActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        WatermarkActivity activity = this.activity;
        Uri uri = this.uri;
        // Fails with NullPointerException before launching if activity is null.
        Objects.requireNonNull(activity);
        // A new PerformDeleteCoroutine is built on every click, so nothing carries over from one
        // tap to the next.
        CoroutineUtils.launch(activity, new PerformDeleteCoroutine(activity, uri, null));
    }
}
