/*
 * Starts the scanner's camera preview once the message queue goes idle, so the start waits until
 * pending messages have been handled.
 */
package app.scan;

import android.os.MessageQueue;

import com.action.qrcode.scan.QrScanner;

import kotlin.jvm.internal.Intrinsics;

public final class StartPreviewIdleHandler implements MessageQueue.IdleHandler {
    public StartPreviewIdleHandler(QrScanner qrScanner) {
        this.scanner = qrScanner;
    }

    @Override
    public final boolean queueIdle() {
        QrScanner qrScanner = scanner;
        Intrinsics.checkNotNullParameter(qrScanner, "this$0");
        qrScanner.scanView.startPreview();
        // Returning false removes the handler after this one run.
        return false;
    }

    public final QrScanner scanner;
}
