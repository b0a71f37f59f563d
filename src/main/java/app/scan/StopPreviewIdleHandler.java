/*
 * Stops the scanner's camera preview once the message queue goes idle, the counterpart of
 * StartPreviewIdleHandler.
 */
package app.scan;

import android.os.MessageQueue;

import com.action.qrcode.scan.QrScanner;

import kotlin.jvm.internal.Intrinsics;

public final class StopPreviewIdleHandler implements MessageQueue.IdleHandler {
    public StopPreviewIdleHandler(QrScanner qrScanner) {
        this.scanner = qrScanner;
    }

    @Override
    public final boolean queueIdle() {
        QrScanner qrScanner = scanner;
        Intrinsics.checkNotNullParameter(qrScanner, "this$0");
        qrScanner.scanView.stopPreview();
        // Returning false runs it only once, so a new handler must be queued for each stop.
        return false;
    }

    public final QrScanner scanner;
}
